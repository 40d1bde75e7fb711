/*
 * Changes the logged-in user's password after SMS verification. initView sets the layout, finds
 * the views and routes both buttons to onClick. The code button sends a request with the account
 * as the mobile number, and the reply is handled by this activity's onSuccess. Submit checks that
 * the two new passwords match, then posts the account, old password, new password and code. On
 * status 200 it replaces the cached user password, so later requests that send getPswd use the new
 * one.
 */
package com.app.driver.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ModifyPswdActivity extends BaseActivity implements View.OnClickListener {

	Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("修改密码");
	}

	@Override
	protected void initView() {
		super.initView();
		// The layout is set here rather than in onCreate, and it must come before the findView
		// calls that follow.
		setContentView(R.layout.activity_modify_pswd);
		submitBtn = findView(R.id.submit);
		codeBtn = findView(R.id.code_button);
		originPswdEdt = findView(R.id.origin_pswd);
		newPswd1Edt = findView(R.id.new_pswd);
		newPswd2Edt = findView(R.id.new_pswd2);
		codeEdt = findView(R.id.code);
		submitBtn.setOnClickListener(this);
		codeBtn.setOnClickListener(this);
	}

	Button codeBtn;

	private void getVertifyCode() {
		showProgress();
		String account = getApp().getCurrUser().getLoginAccount();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "Register_smscode"));
		params.add(new BasicNameValuePair("mobile", account));
		// The parameters travel in the URL built by paramsWithHost instead of a POST body, and
		// this activity is passed as the callback, so the reply lands in onSuccess below.
		enqueue(new Request.Builder().url(paramsWithHost(params)).build(), this);
	}

	@Override
	protected void onSuccess(String response) {
		super.onSuccess(response);
		Resp<String> resp = JsonUtils.fromJson(response, new TypeToken<Resp<String>>() {
		});
		// Status 200 means the code was sent; any other status shows the server's message.
		if (resp.getStatus() == 200) {// 成功
			showToast("验证码已发送,请稍等");
		}
		else {
			String msg = resp.getErrormessage();
			// A null or empty server message is replaced by a fixed fallback, so the toast never
			// comes up blank.
			if (msg == null || "".equals(msg)) msg = "接口错误";
			else msg = resp.getErrormessage();
			showToast(msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit:
				onSubmit();
				break;
			case R.id.code_button:
				getVertifyCode();
				break;
		}
	}

	EditText newPswd1Edt, newPswd2Edt, codeEdt, originPswdEdt;

	private void onSubmit() {
		// Only the two new-password fields are compared, so two empty fields pass this check; the
		// old password and the code are checked by the server.
		if (!newPswd1Edt.getText().toString().equals(newPswd2Edt.getText().toString())) {
			showToast("两次输入的密码不一致");
			return;
		}
		showProgress();
		User user = getApp().getCurrUser();// UserName password new_password
											// img_code
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "edit_Password"));
		params.add(new BasicNameValuePair("userName", user.getLoginAccount()));
		params.add(new BasicNameValuePair("password", originPswdEdt.getText().toString()));
		params.add(new BasicNameValuePair("new_password", newPswd1Edt.getText().toString()));
		params.add(new BasicNameValuePair("img_code", codeEdt.getText().toString()));

		enqueue(postWithHost(params).build(), new DefaultCallback() {
			@Override
			public void onResponse(Response response) throws IOException {
				super.onResponse(response);
				String s = response.body().string();
				if (!TextUtils.isEmpty(s)) {
					Resp<String> resp = JsonUtils.fromJson(s, new TypeToken<Resp<String>>() {
					});
					if (resp != null) {
						// The cached password is replaced only on status 200, while the server
						// message is shown whatever the status.
						if (resp.getStatus() == 200)
							getApp().getCurrUser().setPswd(newPswd1Edt.getText().toString());
						showToast(resp.getErrormessage());
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideProgress();
			}
		});
	}
}
