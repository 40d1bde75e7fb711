/*
 * Holds two screens: a fragment showing a web page inside its host activity, and a nested
 * registration activity. The fragment enables JavaScript, shows and hides the host's progress
 * indicator around each page load, and loads the URL its SchoolActivity host supplies. The
 * registration activity asks the server for an SMS code, then posts the phone number, code,
 * password and chosen role. On success it stores the returned user together with the typed
 * password and opens the main screen.
 */
package com.app.driver.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.app.driver.BaseActivity;
import com.app.driver.BaseFragment;
import com.app.driver.MainActivity;
import com.app.driver.R;
import com.app.driver.School.SchoolActivity;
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

public class WebViewFragment extends BaseFragment {
    public static String getUrl() {
        return url;
    }

    public static void setUrl(String url) {
        WebViewFragment.url = url;
    }

    /**
     * Static, so one value is shared by every instance and outlives each of them; newInstance does
     * not set it, and only load and setUrl do.
     */
    static String url;

    public static WebViewFragment newInstance(String url) {
        // A new fragment each time, with this url: an earlier one belongs to its own screen.
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    WebView webView;

    /**
     * initView must have run first, because webView is only assigned there.
     */
    public void load(String URL) {
        url = URL;
        webView.loadUrl(url);
    }

    @Override protected void initView() {
        webView = (WebView) rootView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // getActivity is null once the fragment is detached, so a page event arriving then
                // skips the progress call. Otherwise the host must be a BaseActivity for this
                // cast.
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null)
                    baseActivity.showProgress();
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null)
                    baseActivity.hideProgress();
            }
        });
        // An empty or missing argument is replaced by a default address. The value then only
        // decides, by equalling school, whether the image layout stands in for the web view.
        String url = getArguments().getString("url");
        if (TextUtils.isEmpty(url)) {
            url = "http://www.baidu.com";
        }
        if("school".equals(url)) {
            // The image layout is added to the web view's own parent and the web view is hidden,
            // so the image takes its place in the same container.
            View v = getActivity().getLayoutInflater().inflate(R.layout.item_image, null);
            webView.setVisibility(View.GONE);
            ((ViewGroup)webView.getParent()).addView(v);
        }
        // The page comes from the host, which must be a SchoolActivity or this cast throws
        // ClassCastException. This load also runs in the school case, behind the hidden web view.
        SchoolActivity schoolActivity = (SchoolActivity)getActivity();
        webView.loadUrl(schoolActivity.getSchoolURL());
    }

    @Override public int providerLayoutResId() {
        return R.layout.layout_webview;
    }

    public static class RegistActivity extends BaseActivity implements View.OnClickListener {
        private EditText accountEdt;
        private EditText pswdEdt;
        private EditText codeEdt;
        Button registBtn;
        Button codeBtn;
        CheckBox lawCb;
        RadioGroup roleRg;

        @Override protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initView();
            setTitle("注册");
        }

        @Override protected void initView() {
            setContentView(R.layout.activity_regist);
            registBtn = findView(R.id.regist_btn);
            codeBtn = findView(R.id.get_code);
            accountEdt = findView(R.id.phone);
            pswdEdt = findView(R.id.pswd);
            codeEdt = findView(R.id.code);
            lawCb = findView(R.id.law);
            roleRg = findView(R.id.role);

            registBtn.setOnClickListener(this);
            codeBtn.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.get_code:
                    getVertifyCode();
                    break;
                case R.id.regist_btn:
                    onRegist();
                    break;
            }
        }

        private void onRegist() {
            showProgress();
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("action", "Reg"));
            params.add(new BasicNameValuePair("mobile", accountEdt.getText().toString()));
            params.add(new BasicNameValuePair("smscode", codeEdt.getText().toString()));
            // Final so the callback can put the typed password into the returned user;
            // WalletActivity later sends it with each balance request.
            final String pswd = pswdEdt.getText().toString();
            params.add(new BasicNameValuePair("password", pswd));
            // The role is the checked button's position plus one, as a string: the first button
            // gives 1 and the second gives 2. With none checked, findViewById(-1) gives null,
            // indexOfChild returns -1, and the value is 0.
            params.add(new BasicNameValuePair("type", roleRg.indexOfChild(findViewById(roleRg.getCheckedRadioButtonId())) + 1 + ""));
            Request req = postWithHost(params).build();
            enqueue(req, new DefaultCallback() {
                @Override public void onFailure(Request request, IOException e) {
                    hideProgress();
                }

                @Override public void onResponse(Response response) throws IOException {
                    super.onResponse(response);
                    String result = response.body().string();
                    Resp<User> resp = JsonUtils.fromJson(result, new TypeToken<Resp<User>>() {
                    });
                    if (resp == null) {
                        showToast("接口错误");
                    } else if (resp.getStatus() == 200) {
                        User u = resp.getData();
                        // A 200 reply without user data neither stores a user nor leaves the
                        // screen.
                        if (u != null){
                            u.setPswd(pswd);
                            getApp().setCurrUser(u);
                            Intent intent = new Intent(RegistActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // Other statuses go to the handler as what 3 with the server's message;
                        // handleMessage then hides the progress and shows that message as a toast.
                        handler.sendMessage(handler.obtainMessage(3, resp.getErrormessage()));
                    }
                }
            });
        }

        @Override public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    hideProgress();
                    showToast((String) msg.obj);
                    break;
            }
            return super.handleMessage(msg);
        }

        private void getVertifyCode() {
            showProgress();
            String account = accountEdt.getText().toString();
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("action", "Register_smscode"));
            params.add(new BasicNameValuePair("mobile", account));
            // Unlike registration, this is a GET with the parameters in the URL, and the activity
            // itself is passed as the callback.
            enqueue(new Request.Builder().url(paramsWithHost(params)).build(), this);
        }

        /**
         * On status 200 the reply's message field, not its data, is written into the code box.
         * Otherwise the message is shown, or a fixed text when it is null or empty.
         */
        @Override protected void onSuccess(String response) {
            super.onSuccess(response);
            Resp<String> resp = JsonUtils.fromJson(response, new TypeToken<Resp<String>>() {
            });
            if (resp == null)
                showToast("接口错误");
            else if (resp.getStatus() == 200) {
                codeEdt.setText(resp.getErrormessage());
            } else {
                String msg = resp.getErrormessage();
                if(msg == null || "".equals(msg)) {
                    msg = "接口错误";

                } else {
                    msg = resp.getErrormessage();
                }
                showToast(msg);
            }
        }
    }
}
