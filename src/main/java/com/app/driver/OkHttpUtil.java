package com.app.driver;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;

/**
 * One shared OkHttp client for the whole app.
 */
public class OkHttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    static {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    public static void enqueue(Request request, Callback responseCallback) {
        client.newCall(request).enqueue(responseCallback);
    }

    /**
     * A POST of the params to url as a form body, so that a password among them shows in no URL,
     * which proxies and logs keep.
     */
    public static Request.Builder post(String url, List<BasicNameValuePair> params) {
        return new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), formatParams(params)));
    }

    /**
     * name1=value1&name2=value2, values URL-encoded as UTF-8; a null value is sent empty.
     */
    public static String formatParams(List<BasicNameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (BasicNameValuePair param : params) {
            if (sb.length() > 0)
                sb.append('&');
            String value = param.getValue() == null ? "" : param.getValue();
            try {
                sb.append(param.getName()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
