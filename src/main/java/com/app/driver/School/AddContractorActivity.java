/*
 * Adds a contractor or edits an existing one through a single form. When the intent carries a
 * Contractor under "contractor", init fills the form from it and keeps its user ID. Submit checks
 * the required fields and posts an edit_user_cbs request with the current user's credentials and
 * the form values. UserId is added only when editing, and the server's message is shown as a
 * toast.
 */
package com.app.driver.School;

import android.content.Intent;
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
import com.app.driver.data.Contractor;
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

public class AddContractorActivity extends BaseActivity {
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.contacter)
    EditText contacter;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.mark)
    EditText mark;
    @Bind(R.id.submit)
    Button submit;

    /**
     * User ID of the Contractor being edited, as a string. It stays null when adding a new one,
     * and onSubmit sends it only when the contractor extra exists.
     */
    String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contractor);
        ButterKnife.bind(this);
        setTitle("添加承包商");

        init();

    }

    private void init() {
        Intent data = getIntent();
        if (data.hasExtra("contractor")) {
            Contractor item = (Contractor) data.getSerializableExtra("contractor");
            name.setText(item.getUserName());
            contacter.setText(item.getContactsName());
            // The phone box is filled from the contractor's login account and later sent back as
            // mobile.
            phone.setText(item.getLoginAccount());
            mark.setText(item.getMemo());
            userID = item.getUserID() + "";
        }
    }

    @OnClick(R.id.submit)
    public void onClick(View view) {
        onSubmit();
    }

    private void onSubmit() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "edit_user_cbs"));
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));

        String pName = name.getText().toString();
        String pPhone = phone.getText().toString();
        String pContacter = contacter.getText().toString();
        // Name, phone and contact person must be non-empty, while the note may be blank.
        // Whitespace-only input passes, since TextUtils.isEmpty checks only for null or zero
        // length.
        if (TextUtils.isEmpty(pName) || TextUtils.isEmpty(pPhone) || TextUtils.isEmpty(pContacter)) {
            showToast("承包商名字,联系人,手机号不能为空");
            return;
        }

        params.add(new BasicNameValuePair("UserName", pName));
        params.add(new BasicNameValuePair("mobile", pPhone));
        params.add(new BasicNameValuePair("ContactsName", pContacter));
        params.add(new BasicNameValuePair("Memo", mark.getText().toString()));

        // This checks the same extra as init, so UserId is sent exactly when userID was set.
        if (getIntent().hasExtra("contractor")) {
            params.add(new BasicNameValuePair("UserId", userID));
        }

        showProgress();
        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    Resp<String> resp = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                    });
                    if (resp != null) {
                        // The response's error-message field is shown whatever the outcome and is
                        // the only feedback; the form stays open either way.
                        showToast(resp.getErrormessage());
                    }
                }
            }
        });
    }
}
