/*
 * Shows the user's vouchers in a paged, refreshable list built on RefreshActivity. Refresh asks
 * for page 1 and load-more for currentPage + 1, and both go through loadDataWithPage. That method
 * posts the query and then, on the UI thread, either resets currentPage and data or advances
 * currentPage, appends the page's items and notifies the adapter. getItemView fills each row from
 * data, and the menu opens a help page in WebViewActivity.
 */
package com.app.driver.common;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.RefreshActivity;
import com.app.driver.data.MyTicket;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyTicketsActivity extends RefreshActivity<MyTicket> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		// The cast works only while listView is a ListView.
		ListView list = (ListView) listView;
		int padding = (int) getResources().getDimension(R.dimen.padding_small);

		list.setBackgroundColor(Color.WHITE);
		list.setPadding(padding, padding, padding, padding);
		// With a white divider as tall as the padding, rows are separated by white gaps the same
		// size as the list's inner margin.
		list.setDividerHeight(padding);
		list.setDivider(new ColorDrawable(Color.WHITE));
	}

	@Override
	protected void onLoadMoreData() {
		// currentPage is not changed here; it moves only when a response is applied, so a failed
		// request leaves it as it was.
		loadDataWithPage(currentPage + 1, false);
	}

	@Override
	protected void onRefreshData() {
		loadDataWithPage(1, true);
	}

	public void loadDataWithPage(int page, final boolean isRefresh) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "get_my_all_yhqlist"));
		User user = getApp().getCurrUser();
		params.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
		params.add(new BasicNameValuePair("password", user.getPswd()));
		params.add(new BasicNameValuePair("pageIndex", "" + page));

		showProgress();
		enqueue(postWithHost(params).build(), new DefaultCallback() {
			@Override
			public void onResponse(Response response) throws IOException {
				super.onResponse(response);
				String s = response.body().string();
				if (!TextUtils.isEmpty(s)) {
					Resp<List<MyTicket>> resp = JsonUtils.fromJson(s, new TypeToken<Resp<List<MyTicket>>>() {
					});
					if (resp != null) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// A refresh resets the counter and clears the old items so page 1
								// replaces them. Load-more increments the counter instead, so
								// after page 2 arrives currentPage goes from 1 to 2 and always
								// names the last page loaded.
								if (isRefresh) {
									currentPage = 1;
									data.clear();
								}
								else currentPage++;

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
		// A row is inflated only when no recycled view is passed in, so reused rows keep their
		// layout and only their texts are set again below.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.item_my_tickets, null);
		}
		TextView timeTxt = ViewHolder.get(convertView, R.id.time);
		TextView stateTxt = ViewHolder.get(convertView, R.id.state);
		TextView priceTxt = ViewHolder.get(convertView, R.id.price);
		TextView numberTxt = ViewHolder.get(convertView, R.id.number);
		TextView condiTxt = ViewHolder.get(convertView, R.id.condi_detail);
		TextView dateTxt = ViewHolder.get(convertView, R.id.validate_time);

		MyTicket item = data.get(position);
		timeTxt.setText("领取时间:" + item.getUseTime());
		numberTxt.setText("编码:" + item.getVouchersNo());
		condiTxt.setText("使用条件:" + item.getMemo());
		// The fallback stays if either time is null or shorter than ten characters, since
		// substring then throws.
		String t = "时间格式错误";
		try {
			// Takes the leading yyyy-MM-dd part of each time, turns its dashes into slashes and
			// joins start and end with a dash.
			t = item.getExpiredStartTime().substring(0, 10).replace("-", "/") + "-" + item.getExpiredEndTime().substring(0, 10).replace("-", "/");
		}
		catch (Exception e) {
		}
		dateTxt.setText("有效时间:" + t);
		priceTxt.setText(item.getPrice());
		return convertView;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_my_tickets, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_help) {
			startActivity(new Intent(this, WebViewActivity.class).putExtra("title", "使用帮助"));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Parses the time as yyyy/MM/dd hh:mm:ss and returns the milliseconds from now until then,
	 * negative for a past time and 0 when parsing fails.
	 */
	public long compareDateTimeWithNow(String time) {
		long deltaNow = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
		Date date;
		try {
			date = sdf.parse(time);
			deltaNow = date.getTime() - System.currentTimeMillis();
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		return deltaNow;
	}
}
