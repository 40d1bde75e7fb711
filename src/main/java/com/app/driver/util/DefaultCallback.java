/*
 * OkHttp callback that runs onFinish after either a failure or a response, and logs the request
 * URL when a response arrives. Subclasses override onFinish for work common to both outcomes.
 */
package com.app.driver.util;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class DefaultCallback implements Callback {

	public void onFailure(Request request, IOException e) {
		onFinish();
	}

	public void onResponse(Response response) throws IOException {
		LogUtil.d(response.request().urlString());
		onFinish();

	}
	
	public void onFinish(){
		
	}

}
