/*
 * Form screen that creates or edits a training-ground Place. onCreate binds the views, fills them
 * from a "place" extra if one is present, loads the province list, and loads a local map page in a
 * WebView. The page calls back through JavaScriptObject with coordinates and an address. Spinner
 * selection chains the area requests: province, then city, with results applied in handleMessage.
 * Publishing optionally uploads a newly picked image first, then onSubmit posts the form. The
 * place field (null when adding) decides edit behaviour throughout.
 */
package com.app.driver.School;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.app.driver.data.Place;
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
import org.json.JSONObject;

public class PlaceActivity extends BasePhotoActivity {


    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.place_img)
    ImageView image;
    @Bind(R.id.place_name)
    EditText nameTxt;
    @Bind(R.id.place_add_detail)
    EditText addressTxt;
    @Bind(R.id.place_desc)
    EditText descTxt;
    @Bind(R.id.place_btn_save)
    Button saveBtn;
    @Bind(R.id.place_btn_publish)
    Button publishBtn;
    @Bind(R.id.spin_pro)
    Spinner provinceSpin;
    @Bind(R.id.spin_city)
    Spinner citySpin;
    /**
     * Holds the image picked in onActivityResult, either a Uri or a File. It stays null until a
     * pick, and while null, publish reuses imgURL instead of uploading.
     */
    private Object imgObj;
    /**
     * Path of the current image as the server knows it. It comes from the edited place, with the
     * host prefix removed, or from the upload response.
     */
    private String imgURL;

    /**
     * Non-null only when the activity was started with a "place" extra. It switches on edit-mode
     * behaviour: the address is pushed to the map page, the spinners are preselected, and an ID is
     * sent on submit.
     */
    Place place = null;
    /**
     * Coordinates kept as strings. They are filled from the edited place or from the map page's
     * onResult, and onSubmit refuses to post while either is empty.
     */
    private String lng;
    private String lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place);
        ButterKnife.bind(this);

        // One title is set when a Place extra is present and another otherwise. initWithData runs
        // before the area and web setup so that place is set when those read it.
        Intent data = getIntent();
        if (null != data && data.hasExtra("place")) {
            setTitle("修改训练场");
            place = (Place) getIntent().getSerializableExtra("place");

            initWithData(place);

        } else {
            setTitle("添加训练场");
        }

        initData();
        initListener();
        initWebView();
    }

    @JavascriptInterface
    protected void initWebView() {
        // JavaScript must be on for the page to call the bridge registered under the name
        // "android" and for the setAddress calls below to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptObject(this), "android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (null != place) {
            // Only in edit mode is the page told the existing address, and this is done on both
            // page start and page finish. JSONObject.quote turns the address into a valid JS
            // string literal, so quotes inside it do not break the call.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);

                    webView.loadUrl("javascript:setAddress(" + JSONObject.quote(place.getAddress()) + ")");


                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);

                    webView.loadUrl("javascript:setAddress(" + JSONObject.quote(place.getAddress()) + ")");
                }
            });
        }

        webView.loadUrl("file:///android_asset/search.html");
    }

    /**
     * Bridge object exposed to the map page. Its methods are called by the WebView on a background
     * thread, not the UI thread.
     */
    public class JavaScriptObject {
        Context context;

        public JavaScriptObject(Context c) {
            context = c;
        }

        // Receives "lng,lat" from the map page
        @JavascriptInterface
        public void onResult(String latlng) {
            // Expects "lng,lat"; for example "116.4,39.9" gives lng "116.4" and lat "39.9". The
            // fields are written straight from the bridge thread.
            lng = latlng.split(",")[0];
            lat = latlng.split(",")[1];
        }

        @JavascriptInterface
        public void getAddress(final String address) {
            // The address EditText may only be touched on the UI thread, so the update is posted
            // there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addressTxt.setText(address);
                }
            });
        }
    }

    private void initWithData(Place place) {
        setTitle("修改训练场");

        ImageLoader.getInstance(this).loadImage(image, place.getImg());

        // Strips a fixed host prefix so imgURL matches the form the upload response returns; a URL
        // without that prefix is kept unchanged.
        imgURL = place.getImg().replace("http://www.app-host.example", "");

        nameTxt.setText(place.getName());

        addressTxt.setText(place.getAddress());
        // The memo is rendered from HTML, so the field shows its text rather than its markup.
        descTxt.setText(Html.fromHtml(place.getMemo()));
        lat = place.getWeidu();
        lng = place.getJindu();

    }

    private void initListener() {
        provinceSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long l) {

                // The selected Area's code becomes the parent code for the city request. This
                // listener also fires for selections made in code, such as setSelection in
                // handleMessage.
                Area a = (Area) provinceSpin.getAdapter().getItem(position);

                requestArea("" + a.getAreaCode(), new DefaultCallback() {
                    @Override
                    public void onResponse(final Response response) throws IOException {
                        super.onResponse(response);

                        String result = response.body().string();

                        Resp<List<Area>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Area>>>() {
                        });

                        if (200 == resp.getStatus()) {
                            List<Area> data = resp.getData();

                            // The list is handed to handleMessage through handler rather than
                            // applied here, so the spinner is updated in the handler's message
                            // loop and not in this network callback.
                            handler.sendMessage(handler.obtainMessage(AddPlaceActivity.RESP_CITY, data));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // requestArea shows progress before each request, so each
                                // request's onFinish hides it again.
                                hideProgress();
                            }
                        });
                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        citySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long l) {

                // The city's code is sent as a parent code and the result is posted as RESP_TOWN.
                Area a = (Area) citySpin.getAdapter().getItem(position);

                requestArea("" + a.getAreaCode(), new DefaultCallback() {
                    @Override
                    public void onResponse(final Response response) throws IOException {
                        super.onResponse(response);

                        String result = response.body().string();

                        Resp<List<Area>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Area>>>() {
                        });

                        if (200 == resp.getStatus()) {
                            List<Area> data = resp.getData();

                            handler.sendMessage(handler.obtainMessage(AddPlaceActivity.RESP_TOWN, data));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                            }
                        });
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only RESP_PROVINCE and RESP_CITY pick a spinner. Any other message leaves s null and is
        // handled only by the base class.
        Spinner s = null;
        switch (msg.what) {
            case AddPlaceActivity.RESP_PROVINCE:
                s = provinceSpin;
                break;
            case AddPlaceActivity.RESP_CITY:
                s = citySpin;
                break;
        }

        if (null != s) {
            List<Area> areas = (List<Area>) msg.obj;
            // A null list becomes empty so the spinner still gets an adapter.
            if (null == areas) {
                areas = new ArrayList<Area>();
            }

            s.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, areas));

            // In edit mode this preselects the entry whose area code, compared as a string, equals
            // the place's stored province, or its city when msg.what is 4. If no entry matches,
            // the selection is left as it is.
            if (null != place) {
                String value = place.getProvince();

                if (msg.what == 4) {
                    value = place.getCity();
                }

                for (int i = 0; i < areas.size(); i++) {
                    if (value.equals("" + areas.get(i).getAreaCode())) {
                        s.setSelection(i);
                        break;
                    }
                }
            }
        }

        return super.handleMessage(msg);
    }

    private void initData() {


        // An empty code asks for the top-level list, which is posted as RESP_PROVINCE. That fills
        // the province spinner and starts the province-to-city chain.
        requestArea("", new DefaultCallback() {
            @Override
            public void onResponse(final Response response) throws IOException {
                super.onResponse(response);

                String result = response.body().string();

                Resp<List<Area>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Area>>>() {
                });

                if (200 == resp.getStatus()) {
                    List<Area> data = resp.getData();

                    handler.sendMessage(handler.obtainMessage(AddPlaceActivity.RESP_PROVINCE, data));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
            }
        });


    }


    @Override
    protected boolean openPhotoProvider() {
        return false;
    }

    @OnClick({R.id.place_img_upload, R.id.place_btn_save, R.id.place_btn_publish})
    public void onClick(View v) {

        // Save closes the screen without sending anything. Publish is what posts the form.
        switch (v.getId()) {
            case R.id.place_img_upload:
                openPhotoDefaultProvider();
                break;
            case R.id.place_btn_save:

                finish();

                break;

            case R.id.place_btn_publish:

                // A newly picked image is uploaded first, and the upload callback then calls
                // onSubmit with the returned path. With no new pick, the existing imgURL is used,
                // which exists only in edit mode. With neither, the user gets a toast and nothing
                // is sent.
                if (null != imgObj) {
                    uploadImage(imgObj);
                } else {

                    if (TextUtils.isEmpty(imgURL)) {
                        showToast("请上传驾校图片");
                        return;
                    }

                    onSubmit(imgURL);
                }
                break;

            default:
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When both an Intent with data and a captureFile are present, the captureFile branch runs
        // second and wins, both in the preview and in imgObj.
        if (Activity.RESULT_CANCELED != resultCode) {
            if (null != data) {
                Picasso.with(this).load(data.getData()).into(image);
                imgObj = data.getData();
            }

            if (null != captureFile) {
                Picasso.with(this).load(captureFile).into(image);
                imgObj = captureFile;
            }
        }

    }

    private void uploadImage(Object imgObj) {

        File imgFile = null;

        // A Uri is resolved to a file path through getPath. Any other type returns before progress
        // is shown, so no request goes out.
        if (imgObj instanceof File) {
            imgFile = (File) imgObj;
        } else if (imgObj instanceof Uri) {
            String st = getPath((Uri) imgObj);
            imgFile = new File(st);
        } else {
            return;
        }

        showProgress();

        User user = getApp().getCurrUser();

        MultipartBuilder builder = new MultipartBuilder();
        // The password goes in the multipart body, while the action and account go in the query
        // string built by paramsWithHost. The file part is always labelled image/png.
        builder.type(MultipartBuilder.FORM).addFormDataPart("password", user.getPswd())
                .addFormDataPart("File1", imgFile.getName(),
                RequestBody.create(MediaType.parse("image/png"), imgFile));

        RequestBody imgBody = builder.build();

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("action", "SingleFile"));
        params.add(new BasicNameValuePair("loginAccount", user.getLoginAccount()));

        Request request = new Request.Builder().url(paramsWithHost(params)).post(imgBody).build();

        enqueue(request, new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);

                String result = response.body().string();
                Resp<Map> resp = JsonUtils.fromJson(result, new TypeToken<Resp<Map>>() {
                });

                if (null != resp) {
                    if (200 == resp.getStatus()) {
                        // On status 200 the "imgurl" value from the data map becomes the new
                        // imgURL and is submitted at once. Other statuses show the server's error
                        // message. A null resp does nothing.
                        imgURL = resp.getData().get("imgurl").toString();
                        onSubmit(imgURL);

                    } else {
                        showToast(resp.getErrormessage());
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

    /**
     * Posts the form under the same action for both add and edit; only the presence of the ID
     * parameter distinguishes the two. This is called from the publish click or from the upload
     * callback.
     */
    void onSubmit(String imgUrl) {
        showProgress();

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        User cur = getApp().getCurrUser();

        params.add(new BasicNameValuePair("action", "Edit_Place"));
        params.add(new BasicNameValuePair("LoginAccount", cur.getLoginAccount()));
        params.add(new BasicNameValuePair("password", cur.getPswd()));

        if (null != place) {
            params.add(new BasicNameValuePair("ID", place.getID()+""));
        }

        // The check comes after showProgress, so it must hide progress itself before returning.
        // Missing coordinates mean neither the edited place nor the map page has supplied them.
        if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)){
            hideProgress();
            showToast("请输入训练场地址");
            return;
        }

        params.add(new BasicNameValuePair("jindu", lng));
        params.add(new BasicNameValuePair("weidu", lat));
        params.add(new BasicNameValuePair("Name", nameTxt.getText().toString()));
        params.add(new BasicNameValuePair("Memo", descTxt.getText().toString()));
        params.add(new BasicNameValuePair("img", imgUrl));
        Area area;
        // The spinners' selected Area codes are sent as strings, so both spinners need a selection
        // by this point.
        area = (Area) provinceSpin.getSelectedItem();
        params.add(new BasicNameValuePair("Province", "" + area.getAreaCode()));

        area = (Area) citySpin.getSelectedItem();
        params.add(new BasicNameValuePair("City", "" + area.getAreaCode()));

        params.add(new BasicNameValuePair("address", addressTxt.getText().toString()));


        Request request = postWithHost(params).build();

        enqueue(request, new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);

                String result = response.body().string();

                Resp<String> resp = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                });

                if (null != resp) {
                    // The server's message is shown whatever the status, so success and failure
                    // both come back as a toast.
                    showToast(resp.getErrormessage());

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                hideProgress();
            }

        });

    }

    /**
     * Sends a GET with action "get_city" and the parent code in the query string; a null code is
     * treated like "". showProgress is called here, so each caller's callback must hide it in
     * onFinish.
     */
    void requestArea(String areaCode, DefaultCallback callback) {

        showProgress();

        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();

        param.add(new BasicNameValuePair("action", "get_city"));
        if (null == areaCode) {
            areaCode = "";
        }
        param.add(new BasicNameValuePair("AreaCode", areaCode));

        Request request = new Request.Builder().url(paramsWithHost(param)).build();

        enqueue(request, callback);
    }
}
