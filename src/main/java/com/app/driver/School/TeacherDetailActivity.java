/*
 * Shows one coach's profile. onCreate binds the views, sets the title and requests the user info
 * for the id passed in the intent. A reply with status 200 fills the text fields and four images
 * on the UI thread. Any other status shows the server's error message as a toast. The progress
 * indicator shown before the request is hidden when the callback finishes.
 */
package com.app.driver.School;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.data.Resp;
import com.app.driver.data.Teacher;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.ImageLoader;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TeacherDetailActivity extends BaseActivity {
    /**
     * The fields are package-private because the view binder in this package assigns them
     * directly.
     */
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.idcard)
    TextView idcard;
    @Bind(R.id.age)
    TextView age;
    @Bind(R.id.mobile)
    TextView mobile;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.school)
    TextView school;
    @Bind(R.id.place)
    TextView place;
    @Bind(R.id.teacher_age)
    TextView teachAge;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.image1)
    ImageView inchPhotoImg;
    @Bind(R.id.image2)
    ImageView certImg;
    @Bind(R.id.image3)
    ImageView coachImg;
    @Bind(R.id.image4)
    ImageView drivingLicenceImg;
    @Bind(R.id.submit)
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        // Binding must follow setContentView, since it looks up views in that layout. It must also
        // come before getUserInfo, whose reply writes into these fields.
        ButterKnife.bind(this);
        setTitle("教练信息");
        getUserInfo();
    }

    @OnClick(R.id.submit)
    public void onClick(View view) {

    }

    private void getUserInfo() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_userInfo"));
        // The id comes from the "id" extra set by TeacherListActivity; without it, the request
        // asks for user 0.
        String id = "" + getIntent().getIntExtra("id", 0);
        params.add(new BasicNameValuePair("UserId", id));
        showProgress();
        enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                // An empty body or a null resp is dropped without a message, leaving the fields as
                // the layout defined them.
                if (!TextUtils.isEmpty(result)) {
                    Resp<Teacher> resp = JsonUtils.fromJson(result, new TypeToken<Resp<Teacher>>() {
                    });
                    if (resp != null) {
                        if (resp.getStatus() == 200) {
                            final Teacher t = resp.getData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    init(t);
                                }

                                private void init(Teacher t) {
                                    if (t != null) {
                                        // append keeps the text each view already holds from the
                                        // layout and adds the value after it.
                                        name.append(t.getUserName());
                                        sex.append(t.getSex());
                                        idcard.append(t.getCertNo());
                                        age.append(t.getAge());
                                        mobile.append(t.getLoginAccount());
                                        city.append(t.getAddress());
                                        // Numeric values are joined to an empty string so that
                                        // append receives text.
                                        school.append("" + t.getSchoolID());
                                        place.append(t.getXlcd_name());
                                        teachAge.append("" + t.getTeachAge());
                                        ImageLoader.getInstance(TeacherDetailActivity.this).loadImage(inchPhotoImg,t.getInchPhoto());
                                        ImageLoader.getInstance(TeacherDetailActivity.this).loadImage(certImg,t.getCertImg());
                                        ImageLoader.getInstance(TeacherDetailActivity.this).loadImage(coachImg,t.getCoachImg());
                                        ImageLoader.getInstance(TeacherDetailActivity.this).loadImage(drivingLicenceImg,t.getDrivieLicenceImg());
                                    }
                                }
                            });
                        } else {
                            // The server's error message is shown as it is.
                            showToast(resp.getErrormessage());
                        }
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

}
