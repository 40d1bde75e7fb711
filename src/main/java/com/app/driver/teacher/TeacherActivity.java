/*
 * Shows a pull-to-refresh list of users fetched with type 3, each row showing avatar, nickname,
 * account and rating. RefreshActivity supplies listView, refreshLayout, adapter and the data list;
 * this class fills data in the network callback and then calls refresh(). A refresh always fetches
 * page 1 with 20 rows and replaces what was listed. onLoadMoreData is empty, so no later page is
 * ever requested.
 */
package com.app.driver.teacher;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.RefreshActivity;
import com.app.driver.data.Resp;
import com.app.driver.data.Teacher;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TeacherActivity extends RefreshActivity<Teacher> {

    /**
     * Shown by the list in place of rows whenever the adapter is empty.
     */
    TextView emptyView;

    @Override
    protected int providerLayoutResourceId() {
        return R.layout.activity_teacher;
    }

    @Override
    protected void init() {
        emptyView = findView(R.id.empty);
        // The arguments are left, top, right, bottom, so the drawable sits above the text.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.empty_contractor), null, null);
        emptyView.setBackgroundColor(Color.RED);
        emptyView.setText("暂无数据");

        listView.setEmptyView(emptyView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRefreshData() {
        // Each refresh starts again from page 1 and clears the earlier rows.
        loadDataWithPage(1, true);
    }

    @Override
    protected void onLoadMoreData() {

    }

    void loadDataWithPage(int page, final boolean refresh) {
        if (refresh) refreshLayout.setRefreshing(true);

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_UserList"));
        params.add(new BasicNameValuePair("pageSize", "20"));
        // Sent as decimal text; page 1 is the first page.
        params.add(new BasicNameValuePair("PageIndex", "" + page));
        params.add(new BasicNameValuePair("type", "3"));
        enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);

                String result = response.body().string();
                Resp<List<Teacher>> resp = JsonUtils.fromJson(result,
                        new TypeToken<Resp<List<Teacher>>>() {});
                if (resp.getStatus() == 200) {
                    List<Teacher> recv = resp.getData();
                    // Only a refresh clears the list, so a call with refresh false appends its
                    // page after the existing rows.
                    if (refresh){
                        data.clear();
                    }
                    data.addAll(recv);
                    // Called after data changes so the list shows the new rows.
                    refresh();
                }else {
                    showToast(resp.getErrormessage());
                }
            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Inflates item_teacher only when no recycled row is supplied; the ViewHolder.get lookups
        // run on every bind, for new and recycled rows alike.
        if (convertView == null) convertView = getLayoutInflater().inflate(R.layout.item_teacher, null);
        ImageView img = BaseActivity.ViewHolder.get(convertView, R.id.avatar);
        TextView nick = BaseActivity.ViewHolder.get(convertView, R.id.nickname);
        TextView phone = BaseActivity.ViewHolder.get(convertView, R.id.phone);
        RatingBar ratingBar = BaseActivity.ViewHolder.get(convertView, R.id.ratingbar);

        Teacher t = adapter.getItem(position);
        // Picasso is started only for a non-empty URL; otherwise the image view is left as it was.
        if (!TextUtils.isEmpty(t.getPersonImg()))
            Picasso.with(this).load(t.getPersonImg()).into(img);
        nick.setText(t.getNikeName());
        // The phone field shows the login account.
        phone.setText(t.getLoginAccount());
        ratingBar.setRating(t.getRank());

        return convertView;
    }
}
