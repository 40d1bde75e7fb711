/*
 * Manages withdrawals from the user's wallet. params() builds the account part shared by both
 * requests. loadBalance runs on open and after every successful withdrawal, so the available
 * figure follows the server. A submit checks the typed amount, posts it, shows the server's
 * message, and hides the progress dialog in onFinish.
 */
package com.app.driver.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 提现: an amount up to what is available moves into the withdrawn sum.
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    TextView availableTxt;
    EditText moneyEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        setTitle("提现");
        availableTxt = findView(R.id.withdraw_available);
        moneyEdt = findView(R.id.withdraw_money_edt);
        findView(R.id.submit).setOnClickListener(this);
        loadBalance();
    }

    /**
     * The returned list is mutable so that a caller can append its own fields, as onClick adds
     * Price.
     */
    private List<BasicNameValuePair> params(String action) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", action));
        User user = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
        params.add(new BasicNameValuePair("password", user.getPswd()));
        return params;
    }

    private void loadBalance() {
        enqueue(postWithHost(params("get_BankYueList")).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String s = response.body().string();
                final Resp<Map<String, Double>> resp = JsonUtils.fromJson(s, new TypeToken<Resp<Map<String, Double>>>() {
                });
                // On a failed or unparseable reply the previous text stays as it is.
                if (resp != null && resp.getStatus() == 200) {
                    final Map<String, Double> data = resp.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Available equals price minus FreezeMoney minus HasWithdrawalsMoney;
                            // for example 500 − 100 − 150 shows 250.0. All three keys must be
                            // present, since unboxing a missing one throws.
                            availableTxt.setText("可用金额:" + (data.get("price") - data.get("FreezeMoney") - data.get("HasWithdrawalsMoney")));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        String money = moneyEdt.getText().toString();
        // The amount must be digits with an optional fractional part and above zero. "12" and
        // "12.5" pass. ".5", "12.", "-3" and "1e3" fail the pattern, and "0.00" fails the zero
        // check. It is not compared with the available amount here.
        if (TextUtils.isEmpty(money) || !money.matches("\\d+(\\.\\d+)?") || Double.valueOf(money) <= 0) {
            showToast("请输入正确的提现金额");
            return;
        }
        List<BasicNameValuePair> params = params("AddWithdrawals");
        // The amount is sent exactly as typed, so "12.50" stays "12.50".
        params.add(new BasicNameValuePair("Price", money));
        showProgress();
        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                Resp<String> resp = JsonUtils.fromJson(response.body().string(), new TypeToken<Resp<String>>() {
                });
                // A null reply shows no toast, and only a 200 status reloads the balance.
                if (resp != null) {
                    showToast(resp.getErrormessage());
                    if (resp.getStatus() == 200)
                        loadBalance();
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
