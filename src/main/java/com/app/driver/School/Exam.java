/*
 * Shows and edits the current user's exam information, kept in the cached user's ksxx field. On
 * creation the screen binds its views and requests "get_userInfo" for the user's id. It copies the
 * returned ksxx into the cached user and then into the text field. The confirm button posts
 * "edit_userinfo" with the account, password, user id and the entered text. The reply reaches the
 * onSuccess override, which caches the text on status 200 and shows the server's message.
 */
package com.app.driver.School;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class Exam extends BaseActivity {
    @Bind(R.id.content)
    EditText contentEdt;
    @Bind(R.id.confirm)
    Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        // Must run after setContentView so the content and confirm views exist when
        // Exam$$ViewBinder looks them up.
        ButterKnife.bind(this);
        setTitle("考试信息");

        getUserInfo();
    }

    private void getUserInfo() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_userInfo"));
        params.add(new BasicNameValuePair("UserId", getApp().getCurrUser().getUserId()));
        // The progress indicator shown here is hidden in onFinish below.
        showProgress();
        // Unlike the submit, this request is built from a URL made by paramsWithHost rather than
        // from postWithHost.
        enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                Resp<User> resp = JsonUtils.fromJson(result, new TypeToken<Resp<User>>() {
                });
                if (resp != null && resp.getStatus() == 200) {
                    // Only ksxx is copied from the returned user; the cached user's other fields
                    // stay as they were. A 200 response with no data would throw here.
                    getApp().getCurrUser().setKsxx(resp.getData().getKsxx());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The field is filled from the cached user, so it shows the value just
                            // stored.
                            contentEdt.setText(getApp().getCurrUser().getKsxx());
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });


    }

    @OnClick(R.id.confirm)
    public void onClick(View view) {
        onSubmit();
    }

    private void onSubmit() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "edit_userinfo"));
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        params.add(new BasicNameValuePair("UserId", u.getUserId()));
        String content = contentEdt.getText().toString();
        // Text made only of whitespace is rejected, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(content.trim())) {
            showToast("请填写考试信息");
        } else {
            params.add(new BasicNameValuePair("ksxx", content));
            // No callback is passed here, unlike getUserInfo; this class handles the reply text in
            // the onSuccess override below.
            enqueue(postWithHost(params).build());

        }
    }

    @Override
    protected void onSuccess(String response) {
        super.onSuccess(response);
        if (!TextUtils.isEmpty(response)) {
            Resp<String> resp = JsonUtils.fromJson(response, new TypeToken<Resp<String>>() {
            });
            if (resp != null && resp.getStatus() == 200) {
                // Stores the field's text as it is now, which differs from what was sent if the
                // user edited it after tapping confirm.
                getApp().getCurrUser().setKsxx(contentEdt.getText().toString());
            }
            // The server's message is shown for any response that parses, whether or not its
            // status is 200.
            if (resp != null) {
                showToast(resp.getErrormessage());
            }
        }

    }
}
