/*
 * Shows which user and subject a payment request is for, lets the user pick a photo and write a
 * note, and sends both to the server in two chained requests. The chosen photo is kept in imgObj.
 * Pressing submit uploads it as multipart form data, and only a 200 reply carrying an image URL
 * leads to onSubmit, which posts the Add_CuiKuan record with that URL and the note. Both requests
 * show the progress indicator and hide it in onFinish.
 */
package com.app.driver.School;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.R;
import com.app.driver.data.Resp;
import com.app.driver.data.Subject;
import com.app.driver.data.User;
import com.app.driver.util.DefaultCallback;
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

public class CuiKuanActivity extends BasePhotoActivity {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.submit)
    Button submit;
    /**
     * Holds the last chosen photo, either a Uri from the picker or the captured File. While it is
     * null, pressing submit does nothing.
     */
    Object imgObj = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cui_kuan);
        ButterKnife.bind(this);
        setTitle("催款");
        // The caller must supply a Serializable "subject" extra and a "username" extra. Without
        // the subject, the next lines throw.
        Subject subject = (Subject) getIntent().getSerializableExtra("subject");
        String name =getIntent().getStringExtra("username");
        // The name, subject name and price are each wrapped in red font tags, which Html.fromHtml
        // on the next line turns into colored text.
        String html = String.format("您正在对<font color='#F9111D'>%s</font>的<font color='#F9111D'>%s</font>进行催款;<br>催款金额:<font color='#F9111D'>%f</font>元", name,subject.getSubjectName(),subject.getPrice());
        title.setText(Html.fromHtml(html));
    }

    @Override
    protected boolean openPhotoProvider() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled is accepted. When both an intent Uri and captureFile
        // exist, the captureFile branch runs second and wins, so imgObj ends up as the File.
        if (resultCode != RESULT_CANCELED) {
            if (data != null) {
                Picasso.with(this).load(data.getData()).into(image);
                imgObj = data.getData();
            }
            if (captureFile != null) {
                Picasso.with(this).load(captureFile).into(image);
                imgObj = captureFile;
            }
        }

    }

    @OnClick({R.id.image, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                openPhotoDefaultProvider();
                break;
            case R.id.submit:
                // Without a chosen photo the click is ignored and no request is sent.
                if (imgObj != null) {
                    uploadImage(imgObj);
                }
                break;
        }
    }

    /**
     * Turns the stored photo into a File before uploading. Any type other than File or Uri returns
     * before showProgress, so there is no progress indicator left to hide.
     */
    private void uploadImage(Object obj) {
        File file;
        if (obj instanceof File) {
            file = (File) obj;
        } else if (obj instanceof Uri) {
            // A picker Uri is converted to a filesystem path with getPath from the base class.
            file = new File(getPath((Uri) obj));
        } else {
            return;
        }
        showProgress();
        User user = getApp().getCurrUser();
        // The body carries the password and the file as part File1, labelled image/png whatever
        // the real format is. The action and loginAccount values go in the query string built by
        // paramsWithHost.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("password", user.getPswd())
                .addFormDataPart("File1", file.getName(),
                        RequestBody.create(MediaType.parse("image/png"), file))
                .build();

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "SingleFile"));
        params.add(new BasicNameValuePair("loginAccount", user.getLoginAccount()));
        enqueue(new Request.Builder().url(paramsWithHost(params)).post(requestBody).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                Resp<Map> resp = JsonUtils.fromJson(result, new TypeToken<Resp<Map>>() {
                });
                if (resp != null) {
                    // Only status 200 continues to onSubmit, using the data map's imgurl value.
                    // Any other status shows the server's error message and the chain stops there.
                    if (resp.getStatus() == 200) {
                        String imgUrl = resp.getData().get("imgurl").toString();
                        onSubmit(imgUrl);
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
     * Second step of submit: posts the record that refers to the uploaded image URL. The subject
     * is read from the intent again to get its ID.
     */
    public void onSubmit(String imgUrl) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "Add_CuiKuan"));
        User user = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
        params.add(new BasicNameValuePair("password", user.getPswd()));
        Subject subject = (Subject) getIntent().getSerializableExtra("subject");
        params.add(new BasicNameValuePair("OrderInfoID", subject.getSubjectID() + ""));
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("Contents", content.getText().toString()));
        // The imgs value is the returned URL prefixed with "0|", and type is fixed at 2.
        params.add(new BasicNameValuePair("imgs", "0|" + imgUrl));

        showProgress();

        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                Resp<String> resp = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                });
                if (resp != null) {
                    // The server's message is shown whether or not the post succeeded.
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
}
