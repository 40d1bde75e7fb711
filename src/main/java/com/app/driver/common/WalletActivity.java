/*
 * Shows the current user's wallet: the total, frozen, withdrawn and available amounts, plus three
 * buttons that open the trade record, withdrawal and charge screens. onCreate binds the views
 * before initData posts the balance request with the stored account and password. The reply is
 * parsed in onSuccess, which fills four of the bound text views, so binding has to come first or
 * those fields would still be null.
 */
package com.app.driver.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class WalletActivity extends BaseActivity {

    @Bind(R.id.wallet_balance) TextView sumTxt;
    @Bind(R.id.wallet_locked) TextView freezeTxt;
    @Bind(R.id.wallet_used) TextView usedTxt;
    @Bind(R.id.wallet_useful) TextView avalableTxt;
    @Bind(R.id.action_1) TextView tradeRecordTxt;
    @Bind(R.id.action_2) TextView withdrawTxt;
    @Bind(R.id.action_3) TextView chargeTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        initData();
        setTitle("我的钱包");
    }

    @OnClick({R.id.action_1, R.id.action_2, R.id.action_3, }) public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.action_1:
                intent = new Intent(this, TradeRecordActivity.class);
                break;
            case R.id.action_2:
                intent = new Intent(this, WithdrawActivity.class);
                break;
            case R.id.action_3:
                // The extra is the whole text of the available-amount view, label and newline
                // included (the label, then \n50.0), or the layout's own text if no reply has
                // filled it yet.
                intent = new Intent(this, ChargeActivity.class).putExtra("balance", avalableTxt.getText().toString());
                break;
        }
        if(intent != null) {
            startActivity(intent);
        }
    }

    private void initData() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_BankYueList"));
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        // This password is the one RegistActivity put into the user it stored after registration.
        params.add(new BasicNameValuePair("password", u.getPswd()));
        showProgress();
        enqueue(postWithHost(params).build());
    }

    @Override protected void onSuccess(String response) {
        super.onSuccess(response);
        // Progress is hidden before parsing, so an empty body, unparsable JSON or a non-200 status
        // leaves the views unchanged.
        hideProgress();
        if(!TextUtils.isEmpty(response)){
            Resp<Map<String, Double>> resp = JsonUtils.fromJson(response, new TypeToken<Resp<Map<String, Double>>>(){});
            if(resp != null && resp.getStatus() == 200) {
                Map<String, Double> data = resp.getData();
                Double sum = data.get("price");
                Double freeze = data.get("FreezeMoney");
                Double used = data.get("HasWithdrawalsMoney");
                // All three keys must be present, since the subtraction unboxes them. With price
                // 100.0, FreezeMoney 20.0 and HasWithdrawalsMoney 30.0, the available amount is
                // 50.0.
                Double avalable = sum-freeze-used;
                sumTxt.setText(String.valueOf(sum));
                freezeTxt.setText("冻结金额\n" + freeze);
                usedTxt.setText("已提现\n" + used);
                avalableTxt.setText("可用金额\n" + avalable);
            }
        }
    }
}
