package com.app.driver.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * Gson parsing that gives null for a body that doesn't parse as the type asked for.
 */
public class JsonUtils {

	public static <T> T fromJson(String json, TypeToken<T> type) {
		return fromJson(json, type, null);
	}

	public static <T> T fromJson(String json, TypeToken<T> type, String dateFormat) {
		GsonBuilder builder = new GsonBuilder();
		if (!TextUtils.isEmpty(dateFormat))
			builder.setDateFormat(dateFormat);
		Gson gson = builder.create();
		try {
			return gson.fromJson(json, type.getType());
		} catch (JsonParseException e) {
			LogUtil.d("JsonUtils", e.toString());
			return null;
		}
	}
}
