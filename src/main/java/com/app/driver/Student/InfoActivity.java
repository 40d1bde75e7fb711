/*
 * Shows and edits the current user's profile. onCreate loads the profile from the server and fills
 * the form on the UI thread. The avatar picker inherited from BasePhotoActivity stores the chosen
 * image in img. Submitting is a two-step chain: the image is shrunk to a 120x120 PNG and uploaded,
 * and only a successful upload that returns an image URL posts SUBMIT_INFO to the handler.
 * handleMessage then calls onSubmit, which posts the edited fields with that URL, and onSuccess
 * reads the final reply. Because the upload must finish before the profile post, a failed upload
 * means no profile change is sent.
 */
package com.app.driver.Student;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InfoActivity extends BasePhotoActivity implements View.OnClickListener {
    /**
     * Message code used to pass the uploaded image URL from the upload callback to handleMessage.
     */
    private static final int SUBMIT_INFO=0x100000;
    @Bind(R.id.nickname)
    EditText nickEdt;
    @Bind(R.id.realname)
    EditText nameEdt;
    @Bind(R.id.id)
    EditText idEdt;
    @Bind(R.id.age)
    TextView ageTxt;
    @Bind(R.id.phone)
    TextView phoneTxt;
    @Bind(R.id.phone_btn)
    Button phoneBtn;
    @Bind(R.id.submit)
    Button submitBtn;
    @Bind(R.id.avatar_btn)
    Button avatarBtn;

    @Bind(R.id.avatar)
    ImageView avatarImg;

    @Bind(R.id.radios)
    RadioGroup radios;

    public InfoActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Must follow setContentView, since the binder looks the views up in the inflated layout.
        ButterKnife.bind(this);
        setTitle("学员信息");
        initData();
    }

    private void initData() {
        List<BasicNameValuePair> params=new ArrayList<>();
        params.add(new BasicNameValuePair("action","get_userInfo"));
        User u=getApp().getCurrUser();
        params.add(new BasicNameValuePair("userid", u.getUserId()));
        params.add(new BasicNameValuePair("type", "1"));
        // View updates below are posted with runOnUiThread, so they do not depend on which thread
        // runs this callback.
        enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result=response.body().string();
                // An empty body leaves the form untouched and shows no message.
                if(! TextUtils.isEmpty(result)){
                    final Resp<UserInfo> resp= JsonUtils.fromJson(result,new TypeToken<Resp<UserInfo>>(){});
                    if(resp!=null){
                        final UserInfo u=resp.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every field is filled from the same UserInfo. If getData
                                // returned null, these calls would fail inside the posted
                                // Runnable.
                                ImageLoader.getInstance(InfoActivity.this).loadImage(avatarImg,u.getPersonImg());
                                nickEdt.setText(u.getNikeName());
                                nameEdt.setText(u.getUserName());
                                phoneTxt.setText(u.getLoginAccount());
                                idEdt.setText(u.getCertNo());
                                ageTxt.setText(u.getAge());
                                String sex=u.getSex();
                                // Only the two exact sex literals select a radio button. Any other
                                // value leaves the group's current selection.
                                if("男".equals(sex)){
                                    radios.check(R.id.rb_male);
                                }else if("女".equals(sex)) {
                                    radios.check(R.id.rb_female);
                                }
                            }
                        });
                    }else{
                        showToast("接口错误");
                    }

                }

            }
        });
    }

    @Override
    protected boolean openPhotoProvider() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Both branches can run. If data is non-null and captureFile is also set, the captured
        // file is assigned last, so img ends up as the File.
        if(resultCode!=RESULT_CANCELED){
            if(data!=null){
                //相册选取
                Picasso.with(this).load(data.getData()).into(avatarImg);
                img=data.getData();
            }
            if(captureFile !=null){
                //相机拍照
                Picasso.with(this).load(captureFile).into(avatarImg);
                img=captureFile;
            }
        }
    }

    @OnClick({R.id.submit,R.id.avatar_btn,R.id.phone_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
               // Submitting always requires a picked image, because the profile post only happens
               // after an avatar upload.
               if(img!=null){
                    uploadImage(img);
                }else{
                    showToast("请选择头像");
               }
               break;
            case R.id.avatar_btn:
                openPhotoDefaultProvider();
                break;
        }

    }
    /**
     * Holds either a Uri from the gallery or a File from the camera, which is why it is typed
     * Object and checked with instanceof in uploadImage.
     */
    Object img=null;
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what){
            case SUBMIT_INFO:
                onSubmit((String)msg.obj);
                break;
        }

        // Every message, including SUBMIT_INFO, is still passed on to the base handler.
        return super.handleMessage(msg);
    }

    private void uploadImage(Object obj) {
        showProgress();
        final File file;
        // A Uri is turned into a file path through getPath. Any other type hides the progress that
        // was just shown and uploads nothing.
        if(obj instanceof File){
            file= (File) obj;
        }else if(obj instanceof Uri){
            file=new File(getPath((Uri) obj));
        }else{
            hideProgress();
            return;
        }

        // scaled-down copy of the chosen image that gets uploaded
        File uploadFile=new File(Environment.getExternalStorageDirectory()
                ,DateFormat.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA))+".png");
        Bitmap bm= file2Bitmap(file);
        // extractThumbnail scales and centre-crops. For example, an 800x600 bitmap is scaled to
        // 160x120, and its middle 120x120 is kept.
        bm= ThumbnailUtils.extractThumbnail(bm,120,120);
        // The thumbnail must be written to disk first, because the multipart part below is built
        // from uploadFile rather than from the bitmap.
        saveBitmap(uploadFile,bm);

        final User u= getApp().getCurrUser();

        // The body carries the password and the PNG under the form field File1, while the action
        // and account go in the URL query.
        RequestBody requestBody=new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("password", u.getPswd())
                .addFormDataPart("File1", uploadFile.getName(),
                        RequestBody.create(MediaType.parse("image/png"), uploadFile))
                .build();
        List<BasicNameValuePair> params=new ArrayList<>();
        params.add(new BasicNameValuePair("action","SingleFile"));

        params.add(new BasicNameValuePair("loginAccount",u.getLoginAccount()));

        enqueue(new Request.Builder().url(paramsWithHost(params)).post(requestBody).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result=response.body().string();
                final Resp<Map> resp= JsonUtils.fromJson(result,new TypeToken<Resp<Map>>(){});
                // Success needs both status 200 and an imgurl entry in the data map. Any other
                // reply only shows a retry toast, and nothing is submitted.
                if(resp!=null && resp.getStatus()==200){
                    // The URL is sent through the handler so that onSubmit runs from
                    // handleMessage, not inside this network callback.
                    handler.sendMessage(handler.obtainMessage(SUBMIT_INFO,resp.getData().get("imgurl").toString()));
                }else{
                    showToast("上传头像失败,请重试");
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                String tip="稍后重试";
                // InterruptedIOException also covers socket timeouts, so a timed-out upload gets
                // the timeout tip and other I/O errors get the generic one.
                if(e instanceof InterruptedIOException){
                    tip="连接超时,稍后重试";
                }
                showToast(tip);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Progress is hidden here whether the upload succeeded or failed. onSubmit shows
                // its own progress for the second request.
                hideProgress();
            }
        });
    }

    private void onSubmit(String imgUrl) {
        showProgress("提交中...");
        User u=getApp().getCurrUser();
        List<BasicNameValuePair> params=new ArrayList<>();
        params.add(new BasicNameValuePair("action","edit_userInfo"));
        params.add(new BasicNameValuePair("loginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        params.add(new BasicNameValuePair("PersonImg", imgUrl));
        params.add(new BasicNameValuePair("NikeName", nickEdt.getText().toString()));
        params.add(new BasicNameValuePair("UserName", nameEdt.getText().toString()));
        // Defaults to the female literal, so a group with nothing checked is submitted as female.
        // Only rb_male changes it.
        String sex="女";
        if(radios.getCheckedRadioButtonId()==R.id.rb_male){
            sex="男";
        }
        params.add(new BasicNameValuePair("Sex", sex));
        params.add(new BasicNameValuePair("age", ageTxt.getText().toString()));
        params.add(new BasicNameValuePair("CertNo", idEdt.getText().toString()));

        // Uses the enqueue overload without a callback. onSuccess below is where this class reads
        // a string reply.
        enqueue(postWithHost(params).build());
    }

    @Override
    protected void onSuccess(String response) {
        super.onSuccess(response);
        // Status 200 shows a toast and closes the screen. Any other status shows the server's
        // error message. An unparsable reply does nothing.
        Resp<String> resp= JsonUtils.fromJson(response,new TypeToken<Resp<String>>(){});
        if(resp!=null){
            if(resp.getStatus()==200){
                showToast("更改成功");
                finish();
            }else{
                showToast(resp.getErrormessage());
            }

        }
    }
}
