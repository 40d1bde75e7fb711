/*
 * Lists the coupons of one school and lets the user claim one. init styles the list and starts the
 * first load. loadDataWithPage requests the coupon list for the school passed in the host
 * activity's intent, then, on the UI thread, either replaces or appends rows in the inherited data
 * list and notifies the adapter. getItemView fills each coupon row and attaches a button handler
 * that posts a claim for that coupon's ID and shows the server's message. The host activity must
 * be a BaseActivity, because progress, requests and toasts all go through it.
 */
package com.app.driver.School;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.driver.BaseActivity;
import com.app.driver.DriverApplication;
import com.app.driver.R;
import com.app.driver.RefreshFragment;
import com.app.driver.data.Discount;
import com.app.driver.data.Resp;
import com.app.driver.data.School;
import com.app.driver.data.User;
import com.app.driver.util.DateTimeUtil;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

//优惠券
public class DiscountFragment extends RefreshFragment<Discount> {
    /**
     * A single shared instance that newInstance hands out.
     */
    static DiscountFragment fragment;

    /**
     * Only the first call creates the fragment and stores index in its arguments. Every later call
     * returns that same instance, whatever index it is given.
     */
    public static DiscountFragment newInstance(int index) {
        if (fragment == null) {
            fragment = new DiscountFragment();
            Bundle b = new Bundle();
            b.putInt("index", index);
            fragment.setArguments(b);
        }
        return fragment;

    }


    @Override
    protected void init() {
        ListView list = (ListView) listView;
        // The tiny padding dimension sets both the divider height and the top and bottom padding.
        // White dividers on a white background make the gaps show as blank space between rows.
        int padding = (int) getResources().getDimension(R.dimen.padding_tiny);
        list.setDividerHeight(padding);
        list.setBackgroundColor(Color.WHITE);
        list.setPadding(0, padding, 0, padding);
        list.setDivider(new ColorDrawable(Color.WHITE));
        // The first load runs in refresh mode, so it clears data before filling it.
        loadDataWithPage(currentPage, true);
    }

    @Override
    protected void onLoadMoreData() {

    }

    @Override
    protected void onRefreshData() {
        // A refresh reloads in refresh mode, which resets currentPage to 1 once the reply arrives.
        loadDataWithPage(currentPage, true);

    }


    void loadDataWithPage(final int page, final boolean isRefresh) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_school_yhqList"));
        final BaseActivity baseActivity = (BaseActivity) getActivity();
        // Requires a Serializable "school" extra on the host activity's intent. Its user ID is
        // sent as schooLid.
        School school = (School) getActivity().getIntent().getSerializableExtra("school");
        params.add(new BasicNameValuePair("schooLid", school.getUserID()+""));

        baseActivity.showProgress();
        baseActivity.enqueue(new Request.Builder().url(baseActivity.paramsWithHost(params)).build(), new DefaultCallback() {


            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                // An empty body leaves the list unchanged.
                if (TextUtils.isEmpty(result)) return;
                Resp<List<Discount>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Discount>>>() {
                });
                if (resp != null) {
                    // The list and the adapter are changed inside runOnUiThread, so the adapter is
                    // notified on the thread that draws the list.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh resets the page counter to 1 and clears old rows before
                            // adding. Otherwise rows are appended and currentPage advances, for
                            // example from 2 to 3.
                            if (isRefresh) {
                                currentPage = 1;
                                data.clear();
                            } else {
                                currentPage++;
                            }
                            data.addAll(resp.getData());
                            adapter.notifyDataSetChanged();

                        }
                    });
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hiding the progress indicator is also posted to the UI thread.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.hideProgress();

                    }
                });
            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and the coupon row layout is inflated only when
        // convertView is null.
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_ticket_will, null);
        }
        final Discount discount = adapter.getItem(position);
        TextView backTime = BaseActivity.ViewHolder.get(convertView, R.id.back_time);
        TextView desc = BaseActivity.ViewHolder.get(convertView, R.id.desc);
        Button button = BaseActivity.ViewHolder.get(convertView, R.id.action);
        TextView leftCount = BaseActivity.ViewHolder.get(convertView, R.id.left_count);
        TextView validView = BaseActivity.ViewHolder.get(convertView, R.id.validate_time);
        TextView price = BaseActivity.ViewHolder.get(convertView, R.id.price);
        // A new listener is set on every bind. That way a recycled row's button claims the coupon
        // now at this position, not the one the row showed before.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("action", "lq_yhq"));
                User user = ((DriverApplication) DiscountFragment.this.getActivity().getApplication()).getCurrUser();
                params.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
                params.add(new BasicNameValuePair("password", user.getPswd()));
                // The coupon's ID is sent as VoucherRecordID, together with the current user's
                // account and password.
                params.add(new BasicNameValuePair("VoucherRecordID", discount.getID()+""));
                final BaseActivity baseActivity = (BaseActivity) DiscountFragment.this.getActivity();
                baseActivity.showProgress();
                baseActivity.enqueue(baseActivity.postWithHost(params).build(), new DefaultCallback() {


                    @Override
                    public void onResponse(Response response) throws IOException {
                        super.onResponse(response);
                        String result = response.body().string();
                        Resp<String> resp = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                        });
                        if (resp != null) {
                            baseActivity.showToast(resp.getErrormessage());
                        }


                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        baseActivity.hideProgress();

                    }
                });

            }
        });
        // When compareNow returns a positive value for the start time, the button is disabled and
        // labelled as coming soon. Otherwise it is enabled for claiming.
        if (DateTimeUtil.compareNow(discount.getExpiredStartTime()) > 0) {
            //即将开抢
            button.setEnabled(false);
            button.setText("即将开抢");
        } else {
            button.setEnabled(true);
            button.setText("立即领取");
        }
        //时间
        String time = "有效时间:";
        // The first ten characters of each time are kept and their dashes turned into slashes, so
        // text starting yyyy-MM-dd shows as yyyy/MM/dd. A time shorter than ten characters throws
        // here.
        time += discount.getExpiredStartTime().substring(0,10).replace("-","/");
        time += "-";
        time += discount.getExpiredEndTime().substring(0,10).replace("-","/");
        validView.setText(time);
        price.setText("￥" + discount.getPrice());
        // The name and memo are shown on two lines.
        String content = discount.getName() + "\n" + discount.getMemo();
        desc.setText(content);
        return convertView;
    }

    PopupWindow popupWindow;
}
