/*
 * Lists the coaches of the training place passed in the "place" extra and returns the tapped
 * coach's name and user id to the caller with RESULT_OK. RefreshActivity supplies the list view,
 * adapter, data list, empty view and current page. This class supplies the layout, the row views
 * and the loading. Refresh and load-more both go through loadDataWithPage and reach the same
 * endpoint, and each successful response advances currentPage.
 */
package com.app.driver.Student;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.RefreshActivity;
import com.app.driver.data.Coach;
import com.app.driver.data.Place;
import com.app.driver.data.Resp;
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

public class SelectTeacherActivity extends RefreshActivity<Coach> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        setTitle("选择教练");

        emptyView.setText("暂无相关教练");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped position indexes data directly. The result keys "name" and "user_id"
                // are the ones OrderActivity reads, and the id is put as an int to match its
                // getIntExtra.
                Coach u = data.get(position);

                Intent result = new Intent();
                result.putExtra("name", u.getUserName());
                result.putExtra("user_id", u.getUserID());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    @Override
    protected int providerLayoutResourceId() {
        return R.layout.activity_teacher;
    }

    @Override
    protected void onLoadMoreData() {
        // Passes true as isRefresh, so the list is cleared before the next response is added.
        loadDataWithPage(currentPage, true);
    }

    @Override
    protected void onRefreshData() {
        // The page number is reset before loading, but the request itself sends only the action
        // and PlaceID.
        currentPage = 1;
        loadDataWithPage(1, true);
    }

    private void loadDataWithPage(final int page, final boolean isRefresh) {
        if (isRefresh) {
            // The progress indicator is shown only for refresh-style loads. onFinish hides it when
            // the request ends.
            showProgress();
        }
        List<BasicNameValuePair> params = new ArrayList<>();

        // The place is read from the intent on each call. A missing extra makes place null, and
        // the call fails here.
        Place place = (Place) getIntent().getSerializableExtra("place");

        params.add(new BasicNameValuePair("action", "get_cd_jl"));
        params.add(new BasicNameValuePair("PlaceID", "" + place.getID()));
        Request request = new Request.Builder().url(paramsWithHost(params)).build();
        enqueue(request, new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String resp = response.body().string();
                if (!TextUtils.isEmpty(resp)) {
                    Resp<List<Coach>> result = JsonUtils.fromJson(resp, new TypeToken<Resp<List<Coach>>>() {
                    });
                    // The list changes only when a parsed reply carries data. An empty body or
                    // null data leaves the current list as it was.
                    if (result != null && result.getData() != null) {
                        List<Coach> dataPage = result.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefresh) {
                                    data.clear();
                                }
                                data.addAll(dataPage);
                                // The adapter count is checked after the new page is added, so the
                                // toast appears only when the list is still empty.
                                if(adapter.getCount()<=0){
                                    showToast("该训练场下暂无教练,请更换训练场试试");
                                }
                                currentPage++;
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once from item_teacher and reused afterwards. Each call rebinds the
        // avatar, name, phone and rating from the coach at this position.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_teacher, null);
        }
        Coach coach = adapter.getItem(position);
        ImageView avatarImg = ViewHolder.get(convertView, R.id.avatar);
        TextView nicknameTxt = ViewHolder.get(convertView, R.id.nickname);
        TextView phone = ViewHolder.get(convertView, R.id.phone);
        RatingBar ratingBar = ViewHolder.get(convertView, R.id.ratingbar);
        CheckBox box = ViewHolder.get(convertView, R.id.checkbox);

        ImageLoader.getInstance(this).loadImage(avatarImg, coach.getPersonImg());
        nicknameTxt.setText("姓名:" + coach.getUserName());
        phone.setText(coach.getLoginAccount());
        ratingBar.setRating(coach.getRank());
        return convertView;
    }
}
