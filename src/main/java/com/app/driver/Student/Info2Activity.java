/*
 * Collects a student's registration documents. On creation it loads the saved profile into the
 * image views and type radios, each image tap opens a photo picker and uploads the chosen picture,
 * and submit posts the uploaded image URLs with the chosen student type. State passes through
 * fields: currentImage remembers which view the picker is filling, each image view's tag holds the
 * URL the server returned for it, and studentType follows the radio group. The order is tap,
 * result in onActivityResult, upload in uploadImage, tag set on success, and finally onSubmit
 * reads the tags.
 */
package com.app.driver.Student;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.R;
import com.app.driver.School.BasePhotoActivity;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.data.UserInfo;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.ImageLoader;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class Info2Activity extends BasePhotoActivity implements View.OnClickListener{

    @Bind(R.id.image1)
    ImageView inchPhotoImg;

    @Bind(R.id.image2)
    ImageView temporaryIdCardImg;

    @Bind(R.id.image3)
    ImageView residenceImg;

    @Bind(R.id.image4)
    ImageView transferImg;

    @Bind(R.id.image5)
    ImageView studentImg;


    @Bind(R.id.submit)
    Button submit;

    @Bind(R.id.radios)
    RadioGroup radios;

    @Bind(R.id.panel_student)
    LinearLayout studentPanel;

    @Bind(R.id.tv_3)
    TextView hintText;

    /**
     * Set when an image is tapped and read in onActivityResult to decide which view the picked
     * photo belongs to.
     */
    ImageView currentImage;

    /**
     * Mirrors the checked radio button: it stays -1 until the listener runs, then holds 1 to 4,
     * and onSubmit sends it as StudentType.
     */
    int studentType = -1;

    Object imgObj;  //保存用户录入的,可能是Uri,可能是File, 根据情况上传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info2);
        ButterKnife.bind(this);
        setTitle("报名材料");
        initData();

        // Registering the listener after initData still catches initData's radios.check calls.
        // Those calls run in a Runnable posted to the UI thread after the network reply, so they
        // cannot run before onCreate returns.
        radios.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Types 1, 3 and 4 label the residence slot as a household register copy, and only
                // type 2 labels it a residence permit. Only type 4 reveals the student panel
                // holding studentImg.
                switch (checkId){
                    case R.id.type_1:
                        studentPanel.setVisibility(View.GONE);
                        hintText.setText("户口本复印件");
                        studentType = 1;

                        break;
                    case R.id.type_2:
                        studentPanel.setVisibility(View.GONE);
                        hintText.setText("居住证");
                        studentType = 2;
                        break;
                    case R.id.type_3:
                        studentPanel.setVisibility(View.GONE);
                        hintText.setText("户口本复印件");
                        studentType = 3;
                        break;
                    case R.id.type_4:
                        studentPanel.setVisibility(View.VISIBLE);
                        hintText.setText("户口本复印件");
                        studentType = 4;
                        break;
                }
            }
        });
    }

    private void initData() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("action", "get_userInfo"));
        User user = getApp().getCurrUser();
        params.add(new BasicNameValuePair("userid", user.getUserId()));

        Request request = new Request.Builder().url(paramsWithHost(params)).build();
        enqueue(request, new DefaultCallback() {
            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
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
                            // This local shadows the studentType field. The field is set only
                            // through the radio listener, which the radios.check calls below
                            // trigger.
                            int studentType = userInfo.getStudentType();
                            ImageLoader loader = ImageLoader.getInstance(Info2Activity.this);

                            // Type 4 shows the student panel and its stored image; every other
                            // type hides the panel.
                            if(studentType == 4){
                                studentPanel.setVisibility(View.VISIBLE);
                                loader.loadImage(studentImg,userInfo.getStudentImg());
                                radios.check(R.id.type_4);
                            }else{
                                studentPanel.setVisibility(View.GONE);
                            }

                            // The residence slot shows ResidenceImg for type 2 and AccountImg for
                            // every other type, matching the key onSubmit uses for that view's
                            // tag.
                            if (studentType == 2) {
                                hintText.setText("居住证");
                                loader.loadImage(residenceImg, userInfo.getResidenceImg());
                                radios.check(R.id.type_2);
                            } else {
                                hintText.setText("户口本复印件");
                                loader.loadImage(residenceImg, userInfo.getAccountImg());  //户口本复印件
                            }

                            // Types outside 1 to 4 leave no radio checked, so onSubmit will ask
                            // the user to pick one.
                            if(studentType == 1)
                                radios.check(R.id.type_1);
                            else if(studentType == 3)
                                radios.check(R.id.type_3);

                            loader.loadImage(inchPhotoImg,userInfo.getInchPhoto());
                            loader.loadImage(temporaryIdCardImg,userInfo.getTemporaryIDCardImg());
                            loader.loadImage(transferImg,userInfo.getTransferImg1());
                        }
                    });

                }
            }
        });
    }

    @Override
    protected boolean openPhotoProvider() {
        return false;
    }

    @OnClick({R.id.submit, R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5})
    @Override
    public void onClick(View view) {
        // For the image ids, currentImage is assigned after openPhotoDefaultProvider returns;
        // onActivityResult then reads it to route the picked photo.
        switch (view.getId()) {
            case R.id.submit:
                onSubmit();
                break;
            case R.id.image1:
                openPhotoDefaultProvider();
                currentImage = (ImageView) view;
                break;
            case R.id.image2:
                openPhotoDefaultProvider();
                currentImage = (ImageView) view;
                break;
            case R.id.image3:
                openPhotoDefaultProvider();
                currentImage = (ImageView) view;
                break;
            case R.id.image4:
                openPhotoDefaultProvider();
                currentImage = (ImageView) view;
                break;
            case R.id.image5:
                openPhotoDefaultProvider();
                currentImage = (ImageView) view;
                break;
        }
    }

    /**
     * 图片已经上传
     */
    private boolean isImageUpload(ImageView imageView) {
        // A view counts as uploaded when its tag is a non-empty string. uploadImage sets the tag
        // to the returned URL, so a null tag from a view never uploaded gives false. The cast
        // expects any tag to be a CharSequence.
        return !TextUtils.isEmpty((CharSequence) imageView.getTag());
    }

    boolean isAllUpload() {
        // transferImg and studentImg are optional, so only the photo, ID-card and residence slots
        // are required.
        return isImageUpload(inchPhotoImg) && isImageUpload(temporaryIdCardImg) && isImageUpload(residenceImg);
    }

    public void onSubmit() {
        // Missing required images are reported before a missing student type.
        if (!isAllUpload()) {
            showToast("一寸照片,身份证复印件,户口本复印件必须上传");
            return;
        } else if( -1 == radios.getCheckedRadioButtonId()){
            showToast("请选择学员类型");
            return;
        }

        final User user = getApp().getCurrUser();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        //必填,一寸相片,户口本复印件,身份证复印件
        params.add(new BasicNameValuePair("InchPhoto",inchPhotoImg.getTag().toString()));
        params.add(new BasicNameValuePair("TemporaryIDCardImg",temporaryIdCardImg.getTag().toString()));

        // The residence slot's URL goes under ResidenceImg for type 2 and under AccountImg
        // otherwise.
        if(radios.getCheckedRadioButtonId() == R.id.type_2)
            params.add(new BasicNameValuePair("ResidenceImg",residenceImg.getTag().toString()));
        else
            params.add(new BasicNameValuePair("AccountImg",residenceImg.getTag().toString()));
        //选填,未上传时不提交
        if (transferImg.getTag() != null)
            params.add(new BasicNameValuePair("TransferImg1",transferImg.getTag().toString()));

        params.add(new BasicNameValuePair("LoginAccount",user.getLoginAccount()));
        params.add(new BasicNameValuePair("password",user.getPswd()));
        params.add(new BasicNameValuePair("action", "edit_userInfo"));

        // StudentImg is sent only for type 4, and only when a student image was uploaded.
        if( radios.getCheckedRadioButtonId() == R.id.type_4 && studentImg.getTag() != null )
            params.add(new BasicNameValuePair("StudentImg",studentImg.getTag().toString()));

        // The value comes from the radio listener, not from the checked id. For example, choosing
        // type_3 sets studentType to 3 and sends "3".
        params.add(new BasicNameValuePair("StudentType",studentType+""));

        enqueue(postWithHost(params).build(), new DefaultCallback(){
            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    Resp<String> resp = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                    });
                    if ( resp == null ) {
                        showToast("接口错误");
                    } else {
                        // Status 200 shows the server message and closes the screen, and any other
                        // status shows the message and stays open. An empty body does nothing.
                        if ( resp.getStatus() == 200) {
                            showToast(resp.getErrormessage());
                            Info2Activity.this.finish();
                        } else {
                            showToast(resp.getErrormessage());
                        }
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
     * 上传图片
     *
     * @param obj
     */
    private void uploadImage(Object obj, final ImageView imageView) {
        final File file;
        // A File is used as is and a Uri is turned into a File through getPath. Anything else,
        // including null, returns before the progress indicator is shown or a request is made.
        if (obj instanceof File) {
            file = (File) obj;
        } else if (obj instanceof Uri) {
            file = new File(getPath((Uri) obj));
        } else {
            return;
        }

        showProgress();
        User user = getApp().getCurrUser();
        //上传图片
        RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("password", user.getPswd())
                .addFormDataPart("File1", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                .build();

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("action", "SingleFile"));
        params.add(new BasicNameValuePair("loginAccount", user.getLoginAccount()));
        Request request = new Request.Builder().url(paramsWithHost(params)).post(requestBody).build();
        enqueue(request, new DefaultCallback() {
            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                final Resp<Map> resp = JsonUtils.fromJson(result, new TypeToken<Resp<Map>>() {
                });
                // On status 200, the URL under imgurl in the response data is shown in the view
                // and stored as its tag, which isImageUpload checks. A non-200 reply shows the
                // error message and leaves the tag as it was.
                if (resp != null && resp.getStatus() == 200) {
                    // currentImage only gates the update; the view written is the imageView
                    // argument captured when this upload started.
                    if (currentImage != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //通过Tag, 记录图片的URL
                                String imgUrl = resp.getData().get("imgurl").toString();
                                ImageLoader.getInstance(Info2Activity.this).loadImage(imageView, imgUrl);
                                imageView.setTag(imgUrl);
                            }
                        });
                    }
                } else if (resp != null) {
                    showToast(resp.getErrormessage());
                }
                // Reset after every response, success or not, so onActivityResult ignores later
                // results until an image is tapped again.
                currentImage = null;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Pairs with the showProgress call made before the request was built.
                hideProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or no tapped view waiting for a photo, ends here without uploading.
        if (resultCode == RESULT_CANCELED || currentImage == null) {
            return;
        }

        // The returned intent's Uri is shown with Picasso at once, but the view's URL tag is set
        // only after the upload succeeds.
        if (data != null) {
            Picasso.with(this).load(data.getData()).into(currentImage);
            imgObj = data.getData();
            uploadImage(imgObj, currentImage);
        }

        // captureFile is inherited from BasePhotoActivity; when it is set, the file is shown and
        // uploaded the same way as a Uri.
        if (captureFile != null) {
            Picasso.with(this).load(captureFile).into(currentImage);
            imgObj = captureFile;
            uploadImage(imgObj, currentImage);
        }
    }
}
