/*
 * Shows a pull-to-refresh list of enrollment offers from the server and opens the detail screen
 * for a tapped offer, or a blank one from the add menu action. Each load posts the
 * "Get_Price_List" action with the current user's login account and password. A response with
 * status 200 updates the shared data list inherited from RefreshActivity, and the adapter is then
 * notified on the UI thread. getItemView fills each recycled row from one Enrollment.
 */
package com.app.driver.School;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.RefreshActivity;
import com.app.driver.data.Enrollment;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 招生信息列表
 */
public class EnrollmentInfoListActivity extends RefreshActivity<Enrollment> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("招生信息");
    }

    @Override
    protected void init() {
        setTitle("招生信息");
        initData();
        // A tap passes the Enrollment at that position as the "Enrollment" extra. The position
        // indexes data directly, so data must match the rows the adapter shows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(EnrollmentInfoListActivity.this, EnrollmentInfoActivity.class);
                Enrollment item = data.get(position);
                intent.putExtra("Enrollment", item);
                startActivity(intent);
            }
        });
        ((ListView) listView).setDividerHeight(2);
    }

    /**
     * Empty; init calls it before wiring up the list.
     */
    private void initData() {

    }

    @Override
    protected void onLoadMoreData() {
        loadDataWithPage(currentPage, true);
    }

    @Override
    protected void onRefreshData() {
        loadDataWithPage(1, true);
    }

    /**
     * getCurrUser must return a logged-in user, or the getLoginAccount call below throws
     * NullPointerException.
     */
    private void loadDataWithPage(int page, final boolean isRefresh) {
        List<BasicNameValuePair> params = new ArrayList<>();
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("action", "Get_Price_List"));
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                // string() reads the whole body once; the body cannot be read a second time.
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    // The anonymous TypeToken subclass keeps the generic type
                    // Resp<List<Enrollment>> so Gson can build the nested list.
                    Resp<List<Enrollment>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Enrollment>>>() {
                    });

                    // A body that fails to parse, or any status other than 200, leaves the list
                    // and currentPage unchanged.
                    if (resp != null && resp.getStatus() == 200) {
                        // A refresh clears the list and resets currentPage to 0. Otherwise the
                        // page counter advances and the new items are appended.
                        if (isRefresh) {
                            data.clear();
                            currentPage = 0;
                        } else {
                            currentPage++;
                        }
                        // If the server sends status 200 with no data field, getData returns null
                        // and addAll throws NullPointerException.
                        data.addAll(resp.getData());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when the list offers none to recycle; a recycled row keeps
            // its layout and only has its texts replaced.
            convertView = getLayoutInflater().inflate(R.layout.item_enrollment, null);
        }
        Enrollment item = data.get(position);

        TextView linceseType = BaseActivity.ViewHolder.get(convertView, R.id.type);
        TextView title = BaseActivity.ViewHolder.get(convertView, R.id.title);
        TextView carType = BaseActivity.ViewHolder.get(convertView, R.id.car_type);
        TextView priceTxt = BaseActivity.ViewHolder.get(convertView, R.id.price);

        linceseType.setText(item.getLincenseName());
        title.setText(item.getStudentTypeName());
        carType.setText(item.getCarTypeName());
        // Concatenating with "" turns the price into text, so setText is never handed a bare int,
        // which it would read as a string resource id.
        priceTxt.setText("" + item.getPrice());
        return convertView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contractor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Unlike a row tap, this starts EnrollmentInfoActivity with no "Enrollment" extra. Any
        // other item falls through to the base class.
        if (item.getItemId() == R.id.action_add) {
            startActivity(new Intent(this, EnrollmentInfoActivity.class));
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


}
