/*
 * Shows one driving school passed in as a Serializable "school" extra. A get_userInfo request
 * fills the logo, phone, student count, rank and an HTML detail page. A get_pjList request for a
 * single item shows one comment with a masked phone number and any reply from the school. Both
 * results are applied on the UI thread into ButterKnife-bound views. The id field is set only by
 * the user info response, so the more button opens CommentsActivity only after that load; the
 * other button opens SchoolActivity with the same school.
 */
package com.app.driver.School;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.MapView;
import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.data.Comments;
import com.app.driver.data.Resp;
import com.app.driver.data.School;
import com.app.driver.data.User;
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

public class SchoolDetailActivity extends BaseActivity {


    @Bind(R.id.mapview)
    MapView mapView;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.text_1)
    TextView rankTxt;
    @Bind(R.id.text_2)
    TextView phoneTxt;
    @Bind(R.id.text_3)
    TextView commentsTitleTxt;
    @Bind(R.id.text_4)
    TextView studentCountTxt;
    @Bind(R.id.text_5)
    TextView detailTitleTxt;
    @Bind(R.id.webview1)
    WebView detailWebView;
    @Bind(R.id.text1)
    TextView commentUserTxt;
    @Bind(R.id.text2)
    TextView commentTxt;
    @Bind(R.id.text3)
    TextView replyTxt;
    /**
     * Empty until initData's response arrives; onClick checks for emptiness before opening the
     * comments screen.
     */
    String id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_detail);
        // Binding has to come before the requests, whose UI-thread callbacks write into these
        // fields.
        ButterKnife.bind(this);
        // The activity expects a School extra: its name fills the title and its user id keys both
        // requests.
        School school = (School) getIntent().getSerializableExtra("school");
        setTitle("欢迎来到" + school.getUserName() + "驾校");
        initData();
        requestComment();
    }

    private void requestComment() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_pjList"));
        // Page 1 with a page size of 1 asks for a single comment to show as a preview.
        params.add(new BasicNameValuePair("PageIndex", "1"));
        params.add(new BasicNameValuePair("PageSize", "1"));
        School school = (School) getIntent().getSerializableExtra("school");
        params.add(new BasicNameValuePair("hfz_id", school.getUserID() + ""));

        enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    Resp<List<Comments>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Comments>>>() {
                    });
                    if (resp != null) {
                        List<Comments> list = resp.getData();
                        // An empty or missing list leaves the comment views as the layout defines
                        // them.
                        if (list != null && list.size() > 0) {
                            final Comments item = list.get(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initComment(item);
                                }
                            });

                        }
                    }
                }
            }

            private void initComment(Comments item) {
                String num = item.getUser_mobile();
                // Keeps the first three characters and appends eight asterisks, so a number
                // starting 138 shows as 138********. A value shorter than three characters throws,
                // and the catch falls back to the unmasked value.
                try {
                    num = num.substring(0, 3) + "********";
                } catch (Exception e) {
                    e.printStackTrace();
                    num = item.getUser_mobile();
                }
                // Joins the name, the masked phone and the formatted creation time with no
                // separator between name and phone.
                String s = String.format("%s%s%s", item.getUser_Name(), num," 发布时间:"+format(item.getCrateTime()));
                commentUserTxt.setText(s);
                commentTxt.setText(item.getMemo().replace("\n", ""));
                // A null reply hides the reply line. Otherwise the line shows a red label, the
                // reply in dark blue and its formatted time in brackets.
                if (item.getRebackMemo() == null) {
                    replyTxt.setVisibility(View.GONE);
                } else {
                    replyTxt.setVisibility(View.VISIBLE);
                    String t = String.format("<font color='#E00000'>驾校回复:</font>" +
                            "<font color='#00007B'>%s</font>" +
                            "[%s]", item.getRebackMemo(),format(item.getRebackTime()));
                    replyTxt.setText(Html.fromHtml(t));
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
     * Turns a stamp with a 'T' separator into the yyyy-MM-dd HH:mm:ss shape by swapping the T for
     * a space and keeping the first 19 characters, which drops any fraction or offset. The input
     * must be at least 19 characters long.
     */
    String format(String time){
        return time.replace("T"," ").substring(0,19);
    }

    private void initData() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_userInfo"));

        School school = (School) getIntent().getSerializableExtra("school");
        params.add(new BasicNameValuePair("userId", school.getUserID() + ""));

        enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                final Resp<User> resp = JsonUtils.fromJson(result, new TypeToken<Resp<User>>() {
                });
                if (resp != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            User u = resp.getData();
                            // Storing the id here is what later lets the more button open the
                            // comments screen.
                            id = u.getUserId();
                            ImageLoader.getInstance(SchoolDetailActivity.this).loadImage(image, u.getPersonImg());
                            // append keeps the label text already in the layout and adds the value
                            // after it.
                            phoneTxt.append(u.getLoginAccount());
                            studentCountTxt.append(u.getOrder_Count() + "");
                            rankTxt.setText(Html.fromHtml("驾校口碑:<font color='#E53333'>" + u.getRank() + "分</font>(非常好)"));
                            // Memo and exam info are joined into one HTML page, and a placeholder
                            // is used when the result is empty.
                            String detail = u.getMemo()+u.getKsxx();
                            if (TextUtils.isEmpty(detail)) {
                                detail = "无详情";
                            }
                            // A null base URL loads the HTML with no origin for resolving relative
                            // links.
                            detailWebView.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);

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

    @OnClick({R.id.button, R.id.more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                School school = (School) getIntent().getSerializableExtra("school");
                startActivity(new Intent(this, SchoolActivity.class).putExtra("school", school));
                break;
            case R.id.more:
                // Ignores the more click until initData has set id.
                if (!TextUtils.isEmpty(id)) {
                    startActivity(new Intent(this, CommentsActivity.class).putExtra("id", id));
                }
                break;
            default:
                break;
        }
    }


}
