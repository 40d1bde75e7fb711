/*
 * Debug logging under the driver tag or a given tag; a null message is logged as "null".
 */
package com.app.driver.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "driver";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
