/*
 * Lets the current user sign up as a student. On creation it fetches the user's profile and fills
 * the name, ID-card, sex and student-type widgets, and the submit button posts the edited values
 * back. The profile reply is handled in a DefaultCallback, so every widget update is posted with
 * runOnUiThread. ButterKnife.bind must run before initData, because the response handler writes to
 * the bound fields.
 */
package com.app.driver.Student;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.data.UserInfo;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.ImageLoader;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 报名,变更为学员
 */
public class BeStudentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.realname)
    EditText realNameTxt;

    @Bind(R.id.id_card)
    EditText idCardTxt;

    @Bind(R.id.radios)
    RadioGroup sexRadios;

    @Bind(R.id.types)
    RadioGroup typeRadios;

    @Bind(R.id.submit)
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_student);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("action", "get_userInfo"));
        // getCurrUser is dereferenced without a null check, so a current user must be set before
        // this screen opens.
        User user = getApp().getCurrUser();
        params.add(new BasicNameValuePair("userid", user.getUserId()));
        params.add(new BasicNameValuePair("type", "1"));

        Request request = new Request.Builder().url(paramsWithHost(params)).build();
        enqueue(request, new DefaultCallback() {
            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                // An empty body is ignored without any message, while a body that parses to null
                // or has no data shows the "接口错误" toast.
                if (!TextUtils.isEmpty(result)) {
                    Resp<UserInfo> resp = JsonUtils.fromJson(result, new TypeToken<Resp<UserInfo>>() {
                    });

                    if (resp == null || resp.getData() == null) {
                        showToast("接口错误");
                        return;
                    }

                    final UserInfo userInfo = resp.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            realNameTxt.setText(userInfo.getUserName());
                            // Sex is matched against the literal strings "男" and "女"; any other
                            // value leaves the group as it is.
                            if ( "男".equals(userInfo.getSex())) {
                                sexRadios.check(R.id.radio1);

                            } else if ("女".equals(userInfo.getSex())) {
                                sexRadios.check(R.id.radio2);
                            }

                            int studentType  = userInfo.getStudentType();
                            idCardTxt.setText(userInfo.getCertNo());
                            // studentType is 1-based while child indexes are 0-based, so a value
                            // of 2 checks child 1. Values below 1 or above the number of children
                            // leave the group untouched.
                            if (studentType > 0 && studentType <= typeRadios.getChildCount())
                                typeRadios.check(typeRadios.getChildAt(studentType-1).getId());
                            ImageLoader.getInstance(BeStudentActivity.this).loadImage((ImageView)findViewById(R.id.avatar),userInfo.getPersonImg());
                        }
                    });

                }
            }
        });
    }

    @OnClick(R.id.submit)
    public void onClick(View view) {
        submitData();
    }

    private void submitData() {
        showProgress("提交中...");
        User user = getApp().getCurrUser();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("action", "edit_userInfo"));
        params.add(new BasicNameValuePair("loginAccount", user.getLoginAccount()));
        params.add(new BasicNameValuePair("password", user.getPswd()));
        params.add(new BasicNameValuePair("PersonImg", user.getPersonImg()));
        params.add(new BasicNameValuePair("UserName", realNameTxt.getText().toString()));
        params.add(new BasicNameValuePair("CertNo", idCardTxt.getText().toString()));

        // Every state other than radio1 checked, including nothing checked, is sent as "女".
        String sex = sexRadios.getCheckedRadioButtonId() == R.id.radio1 ? "男" : "女";
        params.add(new BasicNameValuePair("Sex", sex));
        // indexOfChild gives the checked button's 0-based position, and +1 turns it back into the
        // 1-based StudentType that initData reads. For example, the third button sends "3"; the +
        // "" makes the sum a string.
        params.add(new BasicNameValuePair("StudentType", typeRadios.indexOfChild(findViewById(typeRadios.getCheckedRadioButtonId())) + 1 + ""));

        Request request = postWithHost(params).build();
        enqueue(request);
    }

    @Override
    protected void onSuccess(String response) {
        super.onSuccess(response);
        Resp<String> resp = JsonUtils.fromJson(response,  new TypeToken<Resp<String>>() {});
        if ( resp != null ) {
            showToast(resp.getErrormessage());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()){

        }
    }
}
