/*
 * Shows the details of one order as a list of Subject rows. init reads the order number from the
 * intent and styles the inherited list. Each refresh posts a Get_OrderInfo_List request with the
 * current user's credentials and that number, then replaces the shared data list with the parsed
 * Subject list and updates the adapter. getItemView draws each row and, for rows whose status ID
 * is 1, offers a button that opens CuiKuanActivity.
 */
package com.app.driver.School;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.RefreshActivity;
import com.app.driver.data.Resp;
import com.app.driver.data.Subject;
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

public class ActivityOrder extends RefreshActivity<Subject> {
    /**
     * Order number as a decimal string; it is set once in init and sent as OrderID on every
     * request.
     */
    String no;

    @Override
    protected void init() {
        Intent data = getIntent();
        // Without an orderNo extra there is no order to show, so the activity closes and the list
        // is left unstyled.
        if (!data.hasExtra("orderNo")) {
            finish();
        } else {
            // orderNo is read as an int and concatenated into a string, so 1024 becomes "1024".
            no = data.getIntExtra("orderNo", 0) + "";
            setTitle("订单详情");
            ListView list = (ListView) listView;
            list.setDivider(new ColorDrawable(Color.WHITE));
            // getDimension returns pixels as a float, and the cast truncates it, e.g. 8.75 becomes
            // 8. The same value serves as padding on all four sides and as the gap between rows.
            int padding = (int) getResources().getDimension(R.dimen.padding_small);
            list.setPadding(padding, padding, padding, padding);
            list.setDividerHeight(padding);
            list.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void onLoadMoreData() {

    }

    @Override
    protected void onRefreshData() {
        // A refresh passes true, so the loaded rows replace the current ones instead of being
        // appended.
        loadDataWithPage(true);

    }

    /**
     * 订单详情
     */
    public void loadDataWithPage(final boolean isRefresh) {

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "Get_OrderInfo_List"));
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        params.add(new BasicNameValuePair("OrderID", no));

        showProgress();
        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                // The body is read once into a string. An empty body or a null parse result leaves
                // the list unchanged.
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    Resp<List<Subject>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Subject>>>() {
                    });
                    if (resp != null) {
                        // The list and adapter are changed inside runOnUiThread because Android
                        // requires adapter data changes and notifyDataSetChanged to happen on the
                        // main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefresh) {
                                    data.clear();
                                }
                                data.addAll(resp.getData());
                                adapter.notifyDataSetChanged();
                            }
                        });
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

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.activity_activity_order, null);
        }
        TextView title = BaseActivity.ViewHolder.get(convertView, R.id.title);
        TextView price = BaseActivity.ViewHolder.get(convertView, R.id.price);
        Button action = BaseActivity.ViewHolder.get(convertView, R.id.action);
        Button comments = BaseActivity.ViewHolder.get(convertView, R.id.comments);
        Button state = BaseActivity.ViewHolder.get(convertView, R.id.state);
        final Subject item = data.get(position);
        title.setText(item.getSubjectName());

        price.setText(Html.fromHtml("价格 <font color='#F92B28'>￥" + item.getPrice() + "</font>"));

        state.setText(item.getInfoStatusName());//订单状态

        // Only status ID 1 gets the CuiKuanActivity button. It passes the row's Subject and the
        // username extra this activity was started with.
        if (item.getInfoStatusID() == 1) {
            action.setText("是否催款");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(ActivityOrder.this, CuiKuanActivity.class)
                            .putExtra("subject", item)
                            .putExtra("username", getIntent().getStringExtra("username")));

                }
            });
        } else {
            // Rows are recycled through convertView, so the text and listener must be cleared
            // here. Otherwise a row reused from a status-1 item would keep its button.
            action.setText("");
            action.setOnClickListener(null);
        }
        comments.setText(item.getPjlx());

        return convertView;
    }
}
