/*
 * Lists the coaches of one place, paging through get_cd_jl requests keyed by the "id" int extra
 * that PlaceListActivity sends. It follows the same RefreshActivity flow as the place list. A
 * refresh resets currentPage to 1 and clears data when the first page arrives, and load-more
 * appends the next page. Each row shows a User's avatar, name, account and rank.
 */
package com.app.driver.School;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.RefreshActivity;
import com.app.driver.data.Resp;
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

public class PlaceTeacherListActivity extends RefreshActivity<User> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Sets the title and the text of the empty view shown when no coach is in the list.
        setTitle("查看教练");
        emptyView.setText("暂无相关教练");
    }

    @Override
    protected int providerLayoutResourceId() {
        // Supplies activity_teacher as the screen layout in place of the base class's default.
        return R.layout.activity_teacher;
    }

    @Override
    protected void onLoadMoreData() {
        loadDataWithPage(currentPage, false);
    }

    @Override
    protected void onRefreshData() {
        // Reset before the request, so a successful first page moves currentPage to 2.
        currentPage = 1;
        loadDataWithPage(1, true);
    }

    private void loadDataWithPage(int page, final boolean isRefresh) {
        if (isRefresh) {
            showProgress();
        }
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_cd_jl"));
        // A missing extra sends PlaceID 0.
        params.add(new BasicNameValuePair("PlaceID", getIntent().getIntExtra("id", 0) + ""));
        params.add(new BasicNameValuePair("PageIndex", page + ""));
        enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String resp = response.body().string();
                // An empty body, a null parse result or null data changes nothing, leaving
                // currentPage on the same page for the next load-more.
                if (!TextUtils.isEmpty(resp)) {
                    Resp<List<User>> result = JsonUtils.fromJson(resp, new TypeToken<Resp<List<User>>>() {
                    });
                    if (result != null) {
                        if (result.getData() != null) {
                            List<User> dataPage = result.getData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Old rows are cleared only once the refreshed first page is
                                    // in hand, and always on the UI thread.
                                    if (isRefresh) {
                                        data.clear();
                                    }
                                    data.addAll(dataPage);
                                    // Advances for any non-null page, including an empty one.
                                    currentPage++;
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }


            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_teacher, null);
        }
        // Each row binds a User. The login account is shown in the phone field, and getRank feeds
        // the RatingBar directly.
        User place = adapter.getItem(position);
        ImageView avatarImg = ViewHolder.get(convertView, R.id.avatar);
        TextView nicknameTxt = ViewHolder.get(convertView, R.id.nickname);

        TextView phone = ViewHolder.get(convertView, R.id.phone);
        RatingBar ratingBar = ViewHolder.get(convertView, R.id.ratingbar);
        ImageLoader.getInstance(this).loadImage(avatarImg, place.getPersonImg());
        nicknameTxt.setText("姓名:" + place.getUserName());
        phone.setText(place.getLoginAccount());
        ratingBar.setRating(place.getRank());
        return convertView;
    }

}
