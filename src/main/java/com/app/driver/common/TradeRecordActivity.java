/*
 * Lists the wallet trades page by page on top of RefreshActivity, which owns data, adapter and
 * currentPage. A refresh asks for page 1 and replaces the list, and loading more asks for
 * currentPage + 1 and appends. Each request carries the account, password and the three filter
 * fields. A search screen started for a result fills the filters and triggers a refresh.
 */
package com.app.driver.common;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.RefreshActivity;
import com.app.driver.data.Resp;
import com.app.driver.data.Trade;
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
 * 交易记录: the wallet's charges and withdrawals, newest first; 高级搜索 narrows them to a type and
 * a date range.
 */
public class TradeRecordActivity extends RefreshActivity<Trade> {
    private static final int SEARCH = 1;
    /**
     * The three filter fields stay empty strings until a search returns, and are sent as they
     * stand with every page request.
     */
    String tradeType = "";
    String beginTime = "";
    String endTime = "";

    @Override
    protected void init() {
        setTitle("交易记录");
    }

    @Override
    protected void onLoadMoreData() {
        loadDataWithPage(currentPage + 1, false);
    }

    @Override
    protected void onRefreshData() {
        loadDataWithPage(1, true);
    }

    private void loadDataWithPage(final int page, final boolean isRefresh) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_TradeRecordList"));
        User user = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
        params.add(new BasicNameValuePair("password", user.getPswd()));
        params.add(new BasicNameValuePair("PageIndex", "" + page));
        params.add(new BasicNameValuePair("tradeType", tradeType));
        params.add(new BasicNameValuePair("beginTime", beginTime));
        params.add(new BasicNameValuePair("endTime", endTime));
        // The list and adapter are changed only inside runOnUiThread, since this callback's thread
        // is not assumed to be the UI thread.
        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                final Resp<List<Trade>> resp = JsonUtils.fromJson(response.body().string(), new TypeToken<Resp<List<Trade>>>() {
                });
                // On a null reply or a non-200 status, currentPage is left alone, so the next
                // load-more asks for the same page again.
                if (resp == null || resp.getStatus() != 200) {
                    showToast(resp == null ? "接口错误" : resp.getErrormessage());
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The clear happens in the same UI task as the add, so a refresh never
                        // shows an empty list in between.
                        if (isRefresh)
                            data.clear();
                        // The page number advances only after a page has arrived. For example,
                        // with page 2 shown, load-more asks for 3 and sets currentPage to 3 on
                        // success, while a refresh resets it to 1.
                        currentPage = page;
                        data.addAll(resp.getData());
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it comes, and only a missing one is inflated.
        if (convertView == null)
            convertView = getLayoutInflater().inflate(R.layout.item_trade_record, null);
        Trade item = data.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.type)).setText(item.getTypeName());
        ((TextView) ViewHolder.get(convertView, R.id.price)).setText("￥" + item.getPrice());
        ((TextView) ViewHolder.get(convertView, R.id.time)).setText(item.getCreateTime().replace("T", " "));
        return convertView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trade_record, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivityForResult(new Intent(this, TradeRecordSearchActivity.class), SEARCH);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_FIRST_USER applies a search. Backing out leaves the previous filters and
        // list in place.
        if (requestCode == SEARCH && resultCode == RESULT_FIRST_USER) {
            // A missing tradeType reads as 1 and is sent as "1". A missing begin or end time
            // becomes null.
            tradeType = "" + intent.getIntExtra("tradeType", 1);
            beginTime = intent.getStringExtra("beginTime");
            endTime = intent.getStringExtra("endTime");
            onRefresh();
        }
    }
}
