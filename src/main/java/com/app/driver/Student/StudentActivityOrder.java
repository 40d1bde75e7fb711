/*
 * Shows the line items of one order, fetched by its id, as a white padded list whose rows can lead
 * to payment confirmation. init reads the id from the launching intent, onRefreshData posts it
 * with the current user's credentials through loadDataWithPage, and the reply replaces the shared
 * data list on the UI thread before the adapter redraws each row through getItemView.
 */
package com.app.driver.Student;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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

public class StudentActivityOrder extends RefreshActivity<Subject> {

	String no;

	@Override
	protected void init() {
		Intent data = getIntent();
		// Without an order id there is nothing to load, so the screen closes and returns before
		// any field is set.
		if (!data.hasExtra("orderNo")) {
			finish();
			return;
		}
		// The id arrives as an int extra and is kept as text for the request parameter, so an
		// extra of 42 is sent as "42".
		no = data.getIntExtra("orderNo", 0) + "";
		setTitle("订单详情");
		ListView t = (ListView) listView;
		// -1 is the ARGB int for opaque white, so divider and background match and the divider
		// height shows only as spacing between rows.
		t.setDivider(new ColorDrawable(-1));
    	// The small padding dimension, cut to whole pixels, serves both as the list padding and as
    	// the gap between rows.
    	int p = (int) getResources().getDimension(R.dimen.padding_small);
		t.setPadding(p, p, p, p);
		t.setDividerHeight(p);
		t.setBackgroundColor(-1);
	}

	@Override
	protected void onLoadMoreData() {

	}

	@Override
	protected void onRefreshData() {
		loadDataWithPage(true);
	}

	/**
	 * isRefresh chooses between replacing the list and appending to it; this screen only calls it
	 * with true.
	 */
	public void loadDataWithPage(boolean isRefresh) {
		List<BasicNameValuePair> param = new ArrayList<>();
		param.add(new BasicNameValuePair("action", "Get_OrderInfo_List"));
		User user = getApp().getCurrUser();
		param.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
		param.add(new BasicNameValuePair("password", user.getPswd()));
		param.add(new BasicNameValuePair("OrderID", no));
		// The progress shown here is hidden again in onFinish.
		showProgress();
		enqueue(postWithHost(param).build(), new DefaultCallback() {
			@Override
			public void onResponse(Response response) throws IOException {
				super.onResponse(response);
				// An empty body, or a reply that parses without data, leaves the list as it was.
				String result = response.body().string();
				if (!TextUtils.isEmpty(result)) {
					Resp<List<Subject>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Subject>>>() {});
					if (resp != null && resp.getData() != null) {
						// The shared data list and adapter are changed only on the UI thread,
						// because this callback runs off it.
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
		// Rows are inflated once and reused, so every view below is set again for each row.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.activity_activity_order, null);
		}
		TextView title = ViewHolder.get(convertView, R.id.title);
		TextView price = ViewHolder.get(convertView, R.id.price);
		Button action = ViewHolder.get(convertView, R.id.action);
		Button comments = ViewHolder.get(convertView, R.id.comments);
		Button state = ViewHolder.get(convertView, R.id.state);
		final Subject item = data.get(position);
		title.setText(item.getSubjectName());
		// The price is built as HTML so that only the amount is coloured.
		price.setText(Html.fromHtml("价格 <font color='#F92B28'>￥" + item.getPrice() + "</font>"));
		state.setText(item.getInfoStatusName());
		comments.setText(item.getPjlx());
		if (item.getInfoStatusID() == 1) {
			state.setText("已支付");
		}else {
			state.setText("");
		}
		action.setText("");
		// recycled rows must not keep the previous row's listener
		state.setOnClickListener(null);
		// Only these branches decide the final state label, overriding what was set above: status
		// 5 shows the confirm text with a click through to payment confirmation, status 2 shows
		// the paid text, and any other status leaves it blank.
		if (5 == item.getInfoStatusID()) {
			action.setText("驾校催款:" + item.getLast_time());
			state.setText("确认支付");
			state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The whole Subject goes in the "item" extra, which the confirmation screen
					// reads back with getSerializableExtra.
					startActivity(new Intent(StudentActivityOrder.this, StudentConfirPayItemActivity.class).putExtra("item", item));
				}
			});
		}else if (2 == item.getInfoStatusID()) {
			state.setText("已支付");
		}else{
			state.setText("");
		}
		return convertView;
	}
}
