/*
 * Lets a student confirm payment of one order item: it shows the item's name and price, requests
 * an SMS code for the logged-in account, and posts the payment together with that code. The
 * Subject arrives in the "item" extra, ButterKnife binds the views before initSubject fills them,
 * and both buttons share onClick, which dispatches to getSmsCode or pay. Server replies are only
 * reported as toasts.
 */
package com.app.driver.Student;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.data.Resp;
import com.app.driver.data.Subject;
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

public class StudentConfirPayItemActivity extends BaseActivity {

	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.price)
	TextView price;
	@Bind(R.id.msg_code)
	EditText code;
	@Bind(R.id.code)
	Button verify;
	@Bind(R.id.submit)
	Button submit;
	Subject subject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_confir_pay_item);
		ButterKnife.bind(this);
		setTitle("订单详情");

		// Null when the activity is started without the extra; initSubject then leaves the views
		// as laid out.
		subject = (Subject) getIntent().getSerializableExtra("item");
		initSubject();
	}
	
	private void initSubject() {
		if (subject != null) {

			title.setText(subject.getSubjectName());
			price.setText("价格:" + subject.getPrice());
		}
	}

	/**
	 * Posts the order id, the typed code and the account as mobile number in one request; the code
	 * is sent exactly as typed, even when empty.
	 */
	private void pay() {
		List<BasicNameValuePair> param = new ArrayList<>();
		param.add(new BasicNameValuePair("action", "pay_OrderInfo"));

		User user = getApp().getCurrUser();
		param.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
		param.add(new BasicNameValuePair("password", user.getPswd()));
		// The subject's id is sent as the order info id.
		param.add(new BasicNameValuePair("OrderInfoID", subject.getSubjectID() + ""));
		param.add(new BasicNameValuePair("code", code.getText().toString()));
		// The login account is sent as the mobile number, the same value getSmsCode sends.
		param.add(new BasicNameValuePair("mobile", user.getLoginAccount()));

		enqueue(postWithHost(param).build(), new DefaultCallback() {
			@Override
			public void onResponse(Response response) throws IOException {
				super.onResponse(response);
				String result = response.body().string();

				Resp<String> resp = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
				});
				// A reply that does not parse shows nothing; otherwise its error message is shown
				// whatever the outcome.
				if (resp != null) {
					showToast(resp.getErrormessage());
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * ButterKnife binds both ids to this method, so the clicked view's id selects which request is
	 * sent.
	 */
	@OnClick({R.id.code, R.id.submit})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.code:
				getSmsCode();
				break;
			case R.id.submit:
				pay();
				break;
		}
	}

	private void getSmsCode() {

		List<BasicNameValuePair> param = new ArrayList<>();
		param.add(new BasicNameValuePair("action", "nz_smscode"));
		User user = getApp().getCurrUser();
		param.add(new BasicNameValuePair("mobile", user.getLoginAccount()));

		// Unlike pay, this builds the request from the URL that paramsWithHost returns instead of
		// from postWithHost.
		enqueue(new Request.Builder().url(paramsWithHost(param)).build(), new DefaultCallback() {
			@Override
			public void onResponse(Response response) throws IOException {
				super.onResponse(response);
				String result = response.body().string();

				Resp<String> resp = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
				});
				if (resp != null) {
					showToast(resp.getErrormessage());
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	
}
