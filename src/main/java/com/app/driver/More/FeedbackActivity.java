/*
 * Submits the typed feedback together with the current user's login account as an add_feedback
 * request, showing progress while the request runs. The reply is parsed into a Resp whose message
 * is always shown. Only a status of 200 closes the screen.
 */
package com.app.driver.More;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.data.Resp;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈: sends the text to the server with the user's account.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    EditText contentEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("意见反馈");
        contentEdt = findView(R.id.content);
        findView(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The text is not checked, so an empty box is sent as an empty Memo.
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "add_feedback"));
        params.add(new BasicNameValuePair("mobile", getApp().getCurrUser().getLoginAccount()));
        params.add(new BasicNameValuePair("Memo", contentEdt.getText().toString()));
        showProgress();
        enqueue(new Request.Builder().url(paramsWithHost(params)).build());
    }

    @Override
    protected void onSuccess(String response) {
        super.onSuccess(response);
        // An unparseable reply gives null and the generic 接口错误 toast. Otherwise the server's own
        // message is shown, and a non-200 status keeps the screen open so the text can be sent
        // again.
        Resp<String> resp = JsonUtils.fromJson(response, new TypeToken<Resp<String>>() {
        });
        if (resp == null) {
            showToast("接口错误");
            return;
        }
        showToast(resp.getErrormessage());
        if (resp.getStatus() == 200)
            finish();
    }
}
