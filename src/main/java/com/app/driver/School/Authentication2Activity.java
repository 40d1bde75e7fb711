/*
 * Lets the current user view and submit four qualification images and a memo. On create it fetches
 * the user's info and shows the stored image URLs and memo. Tapping an image records it as
 * currentImage and opens the photo picker. onActivityResult then previews the chosen picture and
 * uploads it, and a successful upload stores the returned URL in that view's tag. Submit proceeds
 * only when all four tags are non-empty; it posts the tags, account, password and memo, and closes
 * the screen on status 200.
 */
package com.app.driver.School;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.R;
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

public class Authentication2Activity extends BasePhotoActivity implements View.OnClickListener {

    /**
     * The image view whose tap opened the picker; set in onClick, read in onActivityResult, and
     * cleared after every upload response.
     */
    ImageView currentImage;
    @Bind(R.id.image1)
    ImageView taxRegistrationImg;
    @Bind(R.id.image2)
    ImageView businessLicenceImg;
    @Bind(R.id.image3)
    ImageView seniorityImg;
    @Bind(R.id.image4)
    ImageView organizationImg;
    @Bind(R.id.memo)
    EditText detailEdt;
    @Bind(R.id.submit)
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication2);
        // Binding has to happen before initData, because its response callback writes into the
        // bound views.
        ButterKnife.bind(this);
        setTitle("资质认证");

        initData();
    }

    /**
     * Sends action=get_userInfo with the user id as query parameters, reads the data map, and
     * posts the view updates through runOnUiThread so they run on the main thread.
     */
    private void initData() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_userInfo"));

        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("userid", u.getUserId()));
        enqueue(new Request.Builder().url(paramsWithHost(params))
                .build(), new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);

                String result = response.body().string();
                // An empty body shows nothing at all; only a body that fails to parse shows the
                // error toast.
                if (!TextUtils.isEmpty(result)) {
                    final Resp<Map<String, Object>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<Map<String, Object>>>() {
                    });
                    if (resp != null) {
                        final Map<String,Object> map = resp.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader loader = ImageLoader.getInstance(Authentication2Activity.this);
                                // Tags are not set here, so an image loaded from the server does
                                // not count toward isAllUpload; only an upload made in this screen
                                // sets a tag.
                                loader.loadImage(taxRegistrationImg, (String) map.get("TaxRegistrationImg"));
                                loader.loadImage(businessLicenceImg, (String) map.get("BusinessLicenceImg"));
                                loader.loadImage(seniorityImg, (String) map.get("SeniorityImg"));
                                loader.loadImage(organizationImg, (String) map.get("OrganizationImg"));
                                detailEdt.setText((String) map.get("Memo"));
                            }
                        });

                    } else {
                        showToast("接口错误");
                    }
                }
            }
        });
    }

    @OnClick({R.id.submit, R.id.image1, R.id.image2, R.id.image3, R.id.image4})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submit:
                onSubmit();
                break;
            case R.id.image1:
                // currentImage must be set before onActivityResult runs, since that method ignores
                // the result when no image is recorded.
                openPhotoDefaultProvider();
                currentImage = (ImageView) v;
                break;
            case R.id.image2:
                openPhotoDefaultProvider();
                currentImage = (ImageView) v;
                break;
            case R.id.image3:
                openPhotoDefaultProvider();
                currentImage = (ImageView) v;
                break;
            case R.id.image4:
                openPhotoDefaultProvider();
                currentImage = (ImageView) v;
                break;

        }
    }

    /**
     * The tag holds the uploaded image URL. An unset tag is null, and TextUtils.isEmpty(null) is
     * true, so an untouched view counts as not uploaded.
     */
    private boolean isImageUpload(ImageView imageView) {
        return !TextUtils.isEmpty((CharSequence) imageView.getTag());
    }

    /**
     * 是否所有图片都上传完成
     */
    boolean isAllUpload() {
        // Example: with three tags set and organizationImg untagged, this returns false and
        // onSubmit only shows the upload prompt.
        return isImageUpload(taxRegistrationImg) && isImageUpload(businessLicenceImg) && isImageUpload(seniorityImg) && isImageUpload(organizationImg);
    }

    @Override
    protected boolean openPhotoProvider() {
        return false;
    }

    public void onSubmit() {
        if (!isAllUpload()) {
            showToast("请上传图片");
        } else {
            User u = getApp().getCurrUser();

            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            // getTag() is non-empty here because isAllUpload passed, so toString() has a value to
            // send.
            params.add(new BasicNameValuePair("TaxRegistrationImg", taxRegistrationImg.getTag().toString()));
            params.add(new BasicNameValuePair("BusinessLicenceImg", businessLicenceImg.getTag().toString()));
            params.add(new BasicNameValuePair("SeniorityImg", seniorityImg.getTag().toString()));
            params.add(new BasicNameValuePair("OrganizationImg", organizationImg.getTag().toString()));
            params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
            params.add(new BasicNameValuePair("password", u.getPswd()));
            // The memo is trimmed; an empty memo is still sent.
            params.add(new BasicNameValuePair("Memo", detailEdt.getText().toString().trim()));
            params.add(new BasicNameValuePair("action", "edit_userInfo"));


            enqueue(postWithHost(params)
                    .build(), new DefaultCallback() {

                @Override
                public void onResponse(Response response) throws IOException {
                    super.onResponse(response);
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        Resp<String> resp = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                        });
                        if (resp != null) {
                            // Status 200 shows the server message and closes the screen. Any other
                            // status shows the message and keeps the form open for another try.
                            if (resp.getStatus() == 200) {
                                showToast(resp.getErrormessage());
                                finish();
                            } else {
                                showToast(resp.getErrormessage());
                            }
                        } else {
                            showToast("接口错误");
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

    /**
     * Accepts a File from the camera or a Uri from the picker, resolved to a path with getPath.
     * Any other type returns before showProgress, so no spinner is left showing.
     */
    private void uploadImage(Object obj, final ImageView imageView) {
        File file;
        if (obj instanceof File) {
            file = (File) obj;
        } else if (obj instanceof Uri) {
            file = new File(getPath(((Uri) obj)));
        } else {
            return;
        }

        showProgress();
        User u = getApp().getCurrUser();

        // The password and the file go in the multipart body as part File1, always typed image/png
        // whatever the picture's actual format.
        RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("password", u.getPswd())
                .addFormDataPart("File1", file.getName(),
                        RequestBody.create(MediaType.parse("image/png"), file)
                ).build();

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "SingleFile"));
        params.add(new BasicNameValuePair("loginAccount", u.getLoginAccount()));

        // action and loginAccount travel in the query string, while the body carries the password
        // and file.
        enqueue(new Request.Builder().url(paramsWithHost(params))
                .post(requestBody)
                .build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();

                final Resp<Map> resp = JsonUtils.fromJson(result, new TypeToken<Resp<Map>>() {
                });
                // A null parse result shows nothing. A non-200 status shows the server's error
                // message and leaves the view's tag unchanged.
                if (resp != null && resp.getStatus() == 200) {
                    // 成功
                    if (currentImage != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Expects the data map to hold the new image URL under imgurl. The
                                // result goes to the imageView captured at call time, not to
                                // currentImage.
                                final String imgUrl = resp.getData().get("imgurl").toString();
                                ImageLoader.getInstance(Authentication2Activity.this)
                                        .loadImage(imageView, imgUrl);

                                // This tag is what isImageUpload checks and what onSubmit sends.
                                imageView.setTag(imgUrl);//读取图片的地址会有用的
                            }
                        });

                    }

                } else if (resp != null) {
                    showToast(resp.getErrormessage());
                }
                // Cleared on every response, success or failure, so a later picker result with no
                // new tap is ignored.
                currentImage = null;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the spinner that uploadImage showed, once the request completes.
                hideProgress();
            }
        });
    }

    /**
     * The most recent image source passed to uploadImage.
     */
    Object imgObj;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no recorded target view, is ignored.
        if (resultCode != RESULT_CANCELED && currentImage != null) {

            // The two checks are independent: when both data and captureFile are non-null, both
            // branches run, each with its own preview and upload to the same view.
            if (data != null) {
                Picasso.with(this).load(data.getData()).into(currentImage);
                imgObj = data.getData();
                uploadImage(imgObj, currentImage);
            }

            if (captureFile != null) {
                Picasso.with(this).load(captureFile).into(currentImage);
                imgObj = captureFile;
                uploadImage(imgObj, currentImage);
            }
        }
    }
}
