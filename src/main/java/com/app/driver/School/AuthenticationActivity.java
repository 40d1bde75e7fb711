/*
 * Lets a driving school review and submit its profile: name, phone, level, province, city,
 * address, map position and a picture. On start it fetches the current user, fills the form,
 * pushes the saved address and marker into a local map page, and then loads provinces; choosing a
 * province loads its cities. Area lists come back as handler messages, which handleMessage turns
 * into spinner adapters. The map page reports coordinates and addresses back through
 * JavaScriptObject into lat, lng and addressEdit. Submitting first uploads a newly picked picture
 * when there is one, then posts the profile, and onSuccess handles the reply.
 */
package com.app.driver.School;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.R;
import com.app.driver.data.Area;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.ImageLoader;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class AuthenticationActivity extends BasePhotoActivity
        implements View.OnClickListener, Handler.Callback {

    @Bind(R.id.name)
    EditText schoolNameEdt;

    @Bind(R.id.phone)
    EditText phoneEdt;

    @Bind(R.id.detail_add)
    EditText addressEdit;

    @Bind(R.id.submit)
    Button submitBtn;

    /**
     * Not bound by ButterKnife; initView looks it up, and initListener makes this activity its
     * click listener.
     */
    Button avatarBtn;

    ImageView avatarImg;

    @Bind(R.id.webview)
    WebView webView;

    /**
     * Looked up in initView; levelSpin positions 0 to 4 stand for ranks 1 to 5.
     */
    Spinner levelSpin;
    Spinner proSpin;
    Spinner citySpin;

    /**
     * Picture picked in onActivityResult, either a Uri from the picker or the captured File; while
     * it is non-null, submit uploads it first.
     */
    Object imgObj = null;

    /**
     * Server-relative path of the picture already stored for the user, reused on submit when no
     * new picture was picked.
     */
    private String imgURL = null;

    /**
     * Message codes for handleMessage; RESP_PROVINCE and RESP_CITY carry a List of Area in obj,
     * and RESP_SET_ADD carries a String.
     */
    public static final int RESP_PROVINCE = 3;

    public static final int RESP_CITY = 4;

    public static final int RESP_TOWN = 5;

    public static final int RESP_SET_ADD = 0x800;

    /**
     * Latitude and longitude as strings, filled from the user record and later overwritten by the
     * map page through JavaScriptObject.onResult.
     */
    String lat;

    String lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
        // The request is asynchronous, and its UI work is posted with runOnUiThread, so a reply
        // arriving off the UI thread runs only after onCreate has finished and initView has set
        // the spinners it touches.
        requestUserInfo();
        initView();
        initListener();
        initData();
        // Runs after initView, so this title replaces the one initView sets.
        setTitle("资质认证");
        String img = getApp().getCurrUser().getPersonImg();
        // Shows the picture of the cached user; requestUserInfo refreshes the user but does not
        // reload this image.
        ImageLoader.getInstance(this).loadImage(avatarImg, img);
        initWebView();
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; done the other way round, a'b would become a\'b and then
        // a\\'b, which ends the JavaScript string at the quote. A null value comes back as null,
        // and string concatenation then writes the word null into the script.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Fetches the stored profile for the current user id, replaces the cached user with it, fills
     * the form, and then starts the province load.
     */
    private void requestUserInfo() {
        User u = getApp().getCurrUser();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_userInfo"));
        params.add(new BasicNameValuePair("UserId", u.getUserId()));
        enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                Resp<User> resp = JsonUtils.fromJson(result, new TypeToken<Resp<User>>() {
                });
                if (resp != null && resp.getData() != null) {
                    User temp = getApp().getCurrUser();
                    User u = resp.getData();
                    // The fetched user replaces the cached one, so the locally kept password is
                    // copied over; uploadImage and onSubmit send it with their requests.
                    u.setPswd(temp.getPswd());
                    getApp().setCurrUser(u);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            User u = getApp().getCurrUser();
                            schoolNameEdt.setText(u.getUserName());
                            phoneEdt.setText(u.getLoginAccount());
                            phoneEdt.setEnabled(false);
                            // keep only the server-relative image path
                            if (u.getPersonImg() != null)
                                imgURL = u.getPersonImg().replace("http://www.app-host.example", "");
                            lat = u.getWeidu();
                            lng = u.getJingdu();
                            // Once the map page finishes loading, it receives the saved address
                            // and coordinates through its setAddress and addMarker functions, each
                            // value escaped for a single-quoted JavaScript string.
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    super.onPageFinished(view, url);
                                    webView.loadUrl("javascript:setAddress('" + escapeJs(u.getAddress()) + "')");
                                    webView.loadUrl("javascript:addMarker('" + escapeJs(u.getWeidu()) + "','" + escapeJs(u.getJingdu()) + "')");
                                }
                            });
                            // The page may have finished before this client was set: load it again for it.
                            webView.reload();
                            // Rank 3 selects position 2, the third level in initData's list.
                            levelSpin.setSelection(u.getRank() - 1);

                            showProgress();
                            // The reply to an empty area code is treated as the province list and
                            // sent as RESP_PROVINCE; onFinish sends message 6, which hides the
                            // progress in handleMessage.
                            requestArea("", new DefaultCallback() {
                                @Override
                                public void onResponse(Response response) throws IOException {
                                    super.onResponse(response);
                                    String result = response.body().string();
                                    Resp<List<Area>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Area>>>() {
                                    });
                                    // Only a parsed reply with status 200 refills the province
                                    // spinner; otherwise it keeps what it had.
                                    if (resp != null && resp.getStatus() == 200) {
                                        List<Area> data = resp.getData();
                                        Message msg = new Message();
                                        msg.what = RESP_PROVINCE;
                                        msg.obj = data;
                                        handler.sendMessage(msg);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    handler.sendEmptyMessage(6);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Exposes JavaScriptObject to the page as the global android object, so the page can call
     * android.onResult and android.getAddress, then loads the map page from the app's assets.
     */
    @JavascriptInterface
    protected void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptObject(this), "android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("file:///android_asset/search.html");
    }

    @Override
    protected boolean openPhotoProvider() {
        return false;
    }

    /**
     * Level names in rank order; onSubmit sends the position plus one as the rank, and
     * requestUserInfo selects rank minus one.
     */
    private void initData() {
        String[] data = new String[]{"一级", "二级", "三级", "四级", "五级"};
        levelSpin.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, data));
    }

    /**
     * Handles messages sent to handler by the area callbacks; only RESP_PROVINCE and RESP_CITY
     * pick a spinner, and the other codes act directly.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Spinner spin = null;
        switch (msg.what) {
            case RESP_PROVINCE:
                spin = proSpin;
                break;

            case RESP_CITY:
                spin = citySpin;
                break;

            case RESP_SET_ADD:
                addressEdit.setText((String) msg.obj);
                break;

            case 256:
                showToast((String) msg.obj);
                break;

            case 6:
                hideProgress();
                break;
        }

        if (spin != null) {
            List<Area> data = (List<Area>) msg.obj;
            // A missing list becomes an empty adapter, which clears the spinner instead of keeping
            // old entries.
            if (data == null)
                data = new ArrayList<>();
            ArrayAdapter<Area> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, data);
            spin.setAdapter(adapter);
            // Preselects the first entry whose name matches the cached user's province name, or
            // city name for RESP_CITY; with no match the spinner keeps its default selection.
            for (int i = 0; i < adapter.getCount(); i++) {
                Area item = adapter.getItem(i);
                User u = getApp().getCurrUser();
                String name = u.getProvince_Name();
                if (msg.what == RESP_CITY) {
                    name = u.getCity_Name();
                }
                if (item.getAreaName().equals(name)) {
                    // A selection on proSpin, this one or the user's, fires the listener in
                    // initListener that loads that province's cities.
                    spin.setSelection(i);
                    break;
                }
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void initView() {
        setTitle("驾校信息");
        levelSpin = findView(R.id.level);
        proSpin = findView(R.id.province);
        citySpin = findView(R.id.city);
        avatarBtn = findView(R.id.change_avatar);
        avatarImg = findView(R.id.avatar);
    }

    void initListener() {
        // Replaces the debouncing listener ButterKnife.bind put on the same view, so avatar clicks
        // reach onClick directly.
        avatarBtn.setOnClickListener(this);
        levelSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        proSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each province choice requests its cities by area code; the reply is sent as
                // RESP_CITY, and handleMessage refills and preselects citySpin.
                Area area = (Area) proSpin.getAdapter().getItem(position);
                requestArea("" + area.getAreaCode(), new DefaultCallback() {
                    @Override
                    public void onResponse(Response response) throws IOException {
                        super.onResponse(response);
                        String result = response.body().string();
                        Resp<List<Area>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Area>>>() {
                        });
                        if (resp != null && resp.getStatus() == 200) {
                            List<Area> data = resp.getData();
                            handler.sendMessage(
                                    handler.obtainMessage(RESP_CITY, data));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        handler.sendEmptyMessage(6);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows progress and queues a get_city request, sending a null areaCode as an empty code; the
     * caller's callback must hide the progress, as the ones here do with message 6.
     */
    void requestArea(String areaCode, DefaultCallback callback) {
        showProgress();
        List<BasicNameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("action", "get_city"));
        areaCode = areaCode == null ? "" : areaCode;
        param.add(new BasicNameValuePair("AreaCode", areaCode));
        enqueue(new Request.Builder().url(paramsWithHost(param)).build(),
                callback);
    }

    @OnClick({R.id.submit, R.id.change_avatar})
    @Override
    public void onClick(View v) {
        // A newly picked picture is uploaded first, and onSubmit then runs from the upload reply;
        // otherwise the stored path is reused, and with neither the user is asked for a picture.
        switch (v.getId()) {
            case R.id.submit:
                if (imgObj != null) {
                    uploadImage(imgObj);

                } else if (TextUtils.isEmpty(imgURL)) {
                    showToast("请上传驾校图片");
                } else {
                    onSubmit(imgURL);
                }
                break;
            case R.id.change_avatar:
                openPhotoDefaultProvider();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-cancelled result updates the picture; a non-null captureFile is checked
        // second, so it overrides a picked Uri when both are present.
        if (resultCode != RESULT_CANCELED) {
            if (data != null) {
                Picasso.with(this).load(data.getData())
                        .into(avatarImg);
                imgObj = data.getData();
            }
            if (captureFile != null) {
                Picasso.with(this).load(captureFile)
                        .into(avatarImg);
                imgObj = captureFile;
            }
        }
    }

    /**
     * Accepts only a File or a Uri, resolving the Uri to a path with getPath; any other object
     * returns before progress is shown or a request is made. The file goes up as form part File1,
     * labelled image/png, together with the password, and a 200 reply passes its imgurl to
     * onSubmit.
     */
    private void uploadImage(Object obj) {
        File file;
        if (obj instanceof File) {
            file = (File) obj;
        } else if (obj instanceof Uri) {
            file = new File(getPath((Uri) obj));
        } else {
            return;
        }
        showProgress();
        User u = getApp().getCurrUser();
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("password", u.getPswd())
                .addFormDataPart("File1", file.getName(),
                        RequestBody.create(MediaType.parse("image/png"), file))
                .build();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "SingleFile"));
        params.add(new BasicNameValuePair("loginAccount", u.getLoginAccount()));
        enqueue(new Request.Builder().url(paramsWithHost(params)).post(requestBody)
                        .build(),
                new DefaultCallback() {
                    @Override
                    public void onResponse(Response response) throws IOException {
                        super.onResponse(response);
                        String result = response.body().string();
                        Resp<Map> resp = JsonUtils.fromJson(result, new TypeToken<Resp<Map>>() {
                        });
                        if (resp != null) {
                            if (resp.getStatus() == 200) {
                                onSubmit(resp.getData().get("imgurl").toString());
                            } else {
                                showToast(resp.getErrormessage());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Sends the whole profile with edit_userInfo; the rank is the level position plus one, so the
     * third entry sends 3, and province and city are sent as area codes.
     */
    void onSubmit(String imgUrl) {
        // Checked before progress is shown, so this early return needs no hideProgress.
        if (proSpin.getSelectedItem() == null || citySpin.getSelectedItem() == null) {
            showToast("请选择所在省市");
            return;
        }
        showProgress();
        User u = getApp().getCurrUser();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "edit_userInfo"));
        params.add(new BasicNameValuePair("loginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        params.add(new BasicNameValuePair("PersonImg", imgUrl));
        params.add(new BasicNameValuePair("Rank", "" + (levelSpin.getSelectedItemPosition() + 1)));
        params.add(new BasicNameValuePair("UserName", schoolNameEdt.getText().toString()));
        params.add(new BasicNameValuePair("Phone", phoneEdt.getText().toString()));
        params.add(new BasicNameValuePair("Address", addressEdit.getText().toString()));

        Area province = (Area) proSpin.getSelectedItem();
        params.add(new BasicNameValuePair("Province", "" + province.getAreaCode()));
        Area city = (Area) citySpin.getSelectedItem();
        params.add(new BasicNameValuePair("City", "" + city.getAreaCode()));
        // The request is refused only when both coordinates are empty; progress is already showing
        // here, so it is hidden before returning.
        if (TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng)) {
            hideProgress();
            showToast("请选择具体位置");
            return;
        }
        params.add(new BasicNameValuePair("Jingdu", lng));
        params.add(new BasicNameValuePair("Weidu", lat));
        enqueue(postWithHost(params).build());
    }

    @Override
    protected void onSuccess(String response) {
        super.onSuccess(response);
        Resp<String> resp = JsonUtils.fromJson(response, new TypeToken<Resp<String>>() {
        });
        if (resp != null) {
            if (resp.getStatus() == 200) {
                showToast("提交成功");
                startActivity(new Intent(this, Authentication2Activity.class));
            } else {
                showToast(resp.getErrormessage());
            }
        }
    }

    // Callbacks invoked from the map page's JavaScript
    public class JavaScriptObject {
        Context context;

        public JavaScriptObject(Context context) {
            this.context = context;
        }

        // result is "longitude,latitude"
        @JavascriptInterface
        public void onResult(String result) {
            // For "116.4,39.9" this sets lng to 116.4 and lat to 39.9; bridge methods run on the
            // WebView's JavaScript thread, not the UI thread.
            lng = result.split(",")[0];
            lat = result.split(",")[1];
        }

        @JavascriptInterface
        public void getAddress(final String add) {
            // Bridge calls arrive off the UI thread, so the EditText is updated through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addressEdit.setText(add);
                }
            });
        }
    }
}
