/*
 * Shows the current user's account and available balance and tops the balance up through Alipay.
 * onCreate binds the views and calls init, which posts a balance query and appends the computed
 * balance to its label. Tapping submit parses the amount, stores it in chargeMoney and starts an
 * Alipay payment with this activity as listener. Of the listener callbacks only paySuccess acts:
 * it posts an AddCharge request carrying the stored amount, so chargeMoney has to be set before
 * the pay result arrives.
 */
package com.app.driver.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.alipay.AlipayUtil;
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
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class ChargeActivity extends BaseActivity implements AlipayUtil.OnPayResultListener {

	@Bind(R.id.charge_name)
	TextView accountTxt;
	@Bind(R.id.charge_balance)
	TextView balanceTxt;

	@Bind(R.id.charge_money_edt)
	TextView moneyTxt;

	@Bind(R.id.submit)
	Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);
		// Binding has to follow setContentView because the views exist only once the layout is
		// inflated, and init uses the bound fields straight away.
		ButterKnife.bind(this);
		setTitle("充值");

		init();
	}

	private void init() {
		showProgress();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "get_BankYueList"));
		User user = getApp().getCurrUser();
		// append keeps whatever text the view already has and adds the account after it.
		accountTxt.append(user.getLoginAccount());
		params.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
		params.add(new BasicNameValuePair("password", user.getPswd()));

		showProgress();
		enqueue(postWithHost(params).build(), new DefaultCallback() {
			@Override
			public void onResponse(Response response) throws IOException {
				super.onResponse(response);
				String s = response.body().string();
				if (!TextUtils.isEmpty(s)) {
					Resp<Map<String, Double>> resp = JsonUtils.fromJson(s, new TypeToken<Resp<Map<String, Double>>>() {
					});
					// Only a parsed reply with status 200 updates the balance; an empty body or
					// any other status leaves the label as it was.
					if (resp != null && resp.getStatus() == 200) {
						Map<String, Double> data = resp.getData();
						final Double sum = data.get("price");
						Double freeze = data.get("FreezeMoney");
						Double used = data.get("HasWithdrawalsMoney");
						// Available balance is the total minus frozen minus withdrawn money: price
						// 500.0, FreezeMoney 100.0 and HasWithdrawalsMoney 50.0 give 350.0.
						final Double avalable = sum - freeze - used;
						// The label is changed through runOnUiThread so the update runs on the
						// main thread, whichever thread delivers the response.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								balanceTxt.append(String.valueOf(avalable));
							}
						});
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

	@OnClick(R.id.submit)
	public void onClick(View view) {
		onSubmit();
	}

	void onSubmit() {
		final double money;
		String moneyUnFormat = moneyTxt.getText().toString();
		try {
			// Empty or non-numeric text throws, and the catch below shows a toast and returns
			// before any payment starts; input "12" parses to 12.0.
			money = Double.valueOf(moneyUnFormat);
		}
		catch (Exception e) {
			showToast("请输入正确的充值金额");
			return;
		}
		AlipayUtil alipayUtil = AlipayUtil.getInstance(this);
		alipayUtil.setOnPayResultListener(this);

		// The amount is kept as text, so input "50" is stored as "50.0", and paySuccess later
		// sends that same string as Price.
		chargeMoney = "" + money;
		alipayUtil.pay("易驾充值", "充值", chargeMoney);
	}

	/**
	 * paying, payFaile and supportAlipay are left empty, so only a successful payment changes
	 * anything on this screen.
	 */
	@Override
	public void paying() {
	}

	@Override
	public void payFaile() {

	}

	@Override
	public void supportAlipay(String msg) {
	}

	/**
	 * Shared between onSubmit, which sets it before paying, and paySuccess, which reads it.
	 */
	String chargeMoney;

	@Override
	public void paySuccess() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "AddCharge"));
		User user = getApp().getCurrUser();
		params.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
		params.add(new BasicNameValuePair("password", user.getPswd()));
		// The amount comes from chargeMoney rather than the input field, so editing the field
		// after tapping submit does not change the recorded charge.
		params.add(new BasicNameValuePair("Price", chargeMoney));
		enqueue(postWithHost(params).build(), new DefaultCallback() {
			@Override
			public void onResponse(Response response) throws IOException {
				super.onResponse(response);
				String s = response.body().string();
				if (!TextUtils.isEmpty(s)) {
					Resp<String> resp = JsonUtils.fromJson(s, new TypeToken<Resp<String>>() {
					});
					if (resp != null) {
						if (resp.getStatus() == 200) {
							showToast(resp.getErrormessage());
							// The stored amount is cleared only on status 200; on any other status
							// it stays as set.
							chargeMoney = "";
						}
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
}
