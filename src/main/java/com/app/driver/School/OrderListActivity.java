/*
 * Lists the current user's registration orders one page at a time from the "Get_Order_List" action
 * and opens ActivityOrder for a tapped order. Refresh requests page 1 and shows progress;
 * load-more requests the page after currentPage. Each parsed reply is applied on the UI thread. A
 * refresh replaces the shared data and sets currentPage to 1, while load-more appends and
 * increments it. Rows render order number, date, student, course and price as HTML text. The add
 * menu action opens EnrollmentInfoListActivity.
 */
package com.app.driver.School;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
import com.app.driver.data.OrderListItem;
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
 * 订单列表
 */
public class OrderListActivity extends RefreshActivity<OrderListItem> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        ListView list = (ListView) listView;
        // The white divider on a white background, with a divider height equal to the padding,
        // leaves blank gaps that set each order apart.
        list.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
        list.setBackgroundColor(Color.WHITE);
        // getDimension returns pixels as a float; the cast drops the fraction.
        int p = (int) getResources().getDimension(R.dimen.padding_small);
        list.setPadding(p, p, p, p);
        list.setDividerHeight(p);
        setTitle("报名订单管理");
    }

    @Override
    protected void onLoadMoreData() {
        // currentPage counts pages already shown. After a refresh it is 1, so load-more asks for
        // page 2 and, once that reply arrives, becomes 2.
        loadDataWithPage(currentPage + 1, false);
    }

    @Override
    protected void onRefreshData() {
        loadDataWithPage(1, true);
    }

    void loadDataWithPage(int page, final boolean isRefresh) {
        // A refresh always asks for page 1, whatever page was passed.
        int pageIndex = isRefresh ? 1 : page;
        User u = getApp().getCurrUser();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "Get_Order_List"));
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        params.add(new BasicNameValuePair("PageIndex", pageIndex + ""));
        if (isRefresh) {
            showProgress();
        }
        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    Resp<List<OrderListItem>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<OrderListItem>>>() {
                    });
                    // Unlike the enrollment list, the status is not checked, so any reply that
                    // parses changes the list. A reply without data makes addAll throw.
                    if (resp != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Changing data and currentPage inside this Runnable keeps them in
                                // step with the adapter notification on the UI thread.
                                if (isRefresh) {
                                    currentPage = 1;
                                    data.clear();
                                } else {
                                    // The counter advances even when the page comes back empty, so
                                    // the next load-more asks for the following page number.
                                    currentPage++;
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
                // hideProgress is posted to the UI thread because this callback runs outside it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        OrderListItem item = adapter.getItem(position);
        // The "orderNo" extra carries getID(), while the row shows getOrderNo().
        startActivity(new Intent(this, ActivityOrder.class).putExtra("orderNo", item.getID()).putExtra("username", item.getUserName()));
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_order_item, null);
        }
        TextView indexTxt = BaseActivity.ViewHolder.get(convertView, R.id.index);
        TextView timeTxt = BaseActivity.ViewHolder.get(convertView, R.id.time);
        TextView detailTxt = BaseActivity.ViewHolder.get(convertView, R.id.detail);
        TextView priceTxt = BaseActivity.ViewHolder.get(convertView, R.id.price);

        OrderListItem item = adapter.getItem(position);
        indexTxt.setText("订单号:" + item.getOrderNo());
        // Keeps the first 10 characters of the time and swaps dashes for slashes, so a
        // "yyyy-MM-ddTHH:mm:ss" value shows as "yyyy/MM/dd". A value shorter than 10 characters
        // throws StringIndexOutOfBoundsException.
        timeTxt.setText("下单时间:" + item.getCreateTime().substring(0, 10).replace("-", "/").replace("T", " "));
        // The detail is built as HTML, where each <br> starts a new line when Html.fromHtml
        // renders it.
        StringBuilder detail = new StringBuilder("学员:(" + item.getUserName() + " " + item.getLoginAccount() + ")" + "<br>");
        detail.append("课程:" + item.getLicenseName() + "<br>");
        detail.append(item.getSchoolName() + " " + item.getPlaceName() + " " + item.getCoachName());
        detailTxt.setText(Html.fromHtml(detail.toString()));
        // Only the price number sits inside the font tag, so just the number is drawn in red.
        priceTxt.setText(Html.fromHtml("价格:<font color='#FB0000'>" + item.getPrice() + "</font>"));
        return convertView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same menu resource as the enrollment list, but here action_add opens the enrollment list
        // rather than a detail screen.
        getMenuInflater().inflate(R.menu.menu_contractor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.action_add) {
            startActivity(new Intent(this, EnrollmentInfoListActivity.class));
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


}
