/*
 * Lists the coaches for the logged-in user in a paged, refreshable list and opens a coach's
 * details on tap. Refresh and load-more both go through loadDataWithPage. It requests one page
 * and, on a reply with data, appends it on the UI thread and advances currentPage. The list,
 * adapter, page counter and empty view are shared with RefreshActivity. Each row shows the avatar,
 * name, phone and rating.
 */
package com.app.driver.School;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.RefreshActivity;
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

public class TeacherListActivity extends RefreshActivity<Teacher> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        setTitle("教练管理");
        emptyView.setText("暂无相关教练");
    }

    @Override
    protected int providerLayoutResourceId() {
        return R.layout.activity_teacher;
    }

    @Override
    protected void onLoadMoreData() {
        loadDataWithPage(currentPage, false);
    }

    @Override
    protected void onRefreshData() {
        // Refresh starts again from page 1. The old rows are cleared only once the new page
        // arrives, so a refresh that gets no data keeps them.
        currentPage = 1;
        loadDataWithPage(currentPage, true);
    }

    private void loadDataWithPage(final int page, final boolean isRefresh) {
        // The progress indicator is shown only for refresh, while hideProgress in onFinish runs
        // for both kinds of load.
        if (isRefresh) {
            showProgress();
        }
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_UserList"));
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("PageIndex", page + ""));
        // The current user's id is sent as School_Id.
        params.add(new BasicNameValuePair("School_Id", getApp().getCurrUser().getUserId()));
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
                if (!TextUtils.isEmpty(resp)) {
                    final Resp<List<Teacher>> result = JsonUtils.fromJson(resp, new TypeToken<Resp<List<Teacher>>>() {
                    });
                    // A reply without data leaves currentPage unchanged, so the next load-more
                    // asks for the same page again.
                    if (result != null && result.getData() != null) {
                        final List<Teacher> dataPage = result.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: refresh loads page 1 and sets currentPage to 2;
                                // load-more then fetches page 2 and sets it to 3.
                                if (isRefresh) {
                                    data.clear();
                                }
                                data.addAll(dataPage);
                                adapter.notifyDataSetChanged();
                                currentPage++;
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_teacher, null);
        }
        Teacher teacher = adapter.getItem(position);
        ImageView avatarImg = BaseActivity.ViewHolder.get(convertView, R.id.avatar);
        TextView nicknameTxt = BaseActivity.ViewHolder.get(convertView, R.id.nickname);
        TextView phone = BaseActivity.ViewHolder.get(convertView, R.id.phone);
        RatingBar ratingBar = BaseActivity.ViewHolder.get(convertView, R.id.ratingbar);

        ImageLoader.getInstance(TeacherListActivity.this).loadImage(avatarImg, teacher.getPersonImg());
        nicknameTxt.setText("姓名:" + teacher.getUserName());
        phone.setText(teacher.getLoginAccount());
        ratingBar.setRating(teacher.getRank());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The coach's UserID is passed as the "id" extra, which TeacherDetailActivity reads to
        // fetch the profile.
        Teacher t = data.get(position);
        Intent intent = new Intent(TeacherListActivity.this, TeacherDetailActivity.class);
        intent.putExtra("id", t.getUserID());
        startActivity(intent);
    }
}
