/*
 * Lists the ticket batches the current school has issued. init styles the inherited list view, and
 * a refresh requests the list for the logged-in user's id. The parsed batches replace or extend
 * the inherited data list on the UI thread before the adapter is told to redraw. Each row renders
 * the batch id, the creation time and an HTML block of name, price, counts, condition and
 * validity.
 */
package com.app.driver.School;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.RefreshActivity;
import com.app.driver.data.Discount;
import com.app.driver.data.Resp;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TicketRecord extends RefreshActivity<Discount> {


    @Override
    protected void init() {
        // Divider height and padding are given in pixels.
        ListView listView = (ListView) this.listView;
        listView.setDivider(new ColorDrawable(Color.WHITE));
        listView.setDividerHeight(6);
        listView.setPadding(16,16,16,16);
        listView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        setTitle("发行记录");
    }

    @Override
    protected void onLoadMoreData() {

    }

    @Override
    protected void onRefreshData() {
        loadDataWithPage(currentPage,true);
    }

    /**
     * With isRefresh the progress is shown, and the results replace the rows and reset currentPage
     * to 1; otherwise they are appended and currentPage goes up by one.
     */
    public void loadDataWithPage(int page,final boolean isRefresh){
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action","get_school_yhqList"));
        params.add(new BasicNameValuePair("schooLid",getApp().getCurrUser().getUserId()));
        if(isRefresh){
            showProgress();
        }
        enqueue(new Request.Builder().url(paramsWithHost(params)).build(),new DefaultCallback(){
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if(!TextUtils.isEmpty(result)){
                    Resp<List<Discount>> resp = JsonUtils.fromJson(result,new TypeToken<Resp<List<Discount>>>(){});
                    if (resp != null && resp.getData() != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isRefresh){
                                    currentPage = 1;
                                    data.clear();
                                }else{
                                    currentPage ++;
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
                // hideProgress is posted to the UI thread here, so the progress shown for a
                // refresh goes away after every outcome, with or without data.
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
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = getLayoutInflater().inflate(R.layout.item_ticket_record,null);
        }
        TextView indexTxt = BaseActivity.ViewHolder.get(convertView,R.id.index);
        TextView timeTxt = BaseActivity.ViewHolder.get(convertView,R.id.time);
        TextView detailTxt = BaseActivity.ViewHolder.get(convertView,R.id.detail);
        Discount item = adapter.getItem(position);
        indexTxt.setText("发行批次:" + item.getID());
        // A time shaped like yyyy-MM-ddTHH:mm:ss is shown as yyyy/MM/dd HH:mm:ss.
        timeTxt.setText(item.getCreateTime().replaceAll("[-]","/").replace("T"," "));
        String nameLine = "优惠券名称:" + toRed(item.getName());
        String priceLine ="面额:" + toRed(item.getPrice() + "");
        String issuedLine="发行张数:" + toRed(item.getNumber() + "");
        // The claimed count is Number minus UseNumber, so 100 issued with a UseNumber of 30 shows
        // 70.
        String claimedLine ="领取张数:" + toRed((item.getNumber() - item.getUseNumber()) + "");
        String conditionLine ="使用条件:" + toRed("---");
        // The first ten characters of each expiry time are taken as its date part; both strings
        // must be at least that long, or substring throws.
        String validityLine ="有效期:" + toRed(item.getExpiredStartTime().substring(0,10).replace("-","/") + " 至 " + item.getExpiredEndTime().substring(0,10).replace("-","/"));
        String result = nameLine+priceLine+issuedLine+claimedLine+conditionLine+validityLine;
        // Html.fromHtml turns the font tags into coloured spans, and the break inside each one
        // puts every field on its own line.
        detailTxt.setText(Html.fromHtml(result));
        return convertView;
    }

    /**
     * Wraps a value in the fixed font colour and ends it with a line break for the block built in
     * getItemView.
     */
    private String toRed(String data){
        return "<font color='#F37D24' >" + data + "<br></font>";
    }
}
