/*
 * Lists the student's sign-up orders page by page and lets each row open its details, pay, or
 * cancel. onRefreshData and onLoadMoreData both go through loadDataWithPage, whose callback
 * updates currentPage and the shared data list on the UI thread. getItemView builds each row from
 * its state: state 1 offers payment and cancellation, states 5 and 99 show a finished label and
 * hide the detail button, and any other state shows its state name beside a detail button.
 * Cancelling marks the row locally as state 99 once the server answers with status 200.
 */
package com.app.driver.Student;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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
 * 学员:报名订单
 */
public class StudentOrderListActivity extends RefreshActivity<OrderListItem> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		ListView t = (ListView) listView;
		// Divider and background are both white, so the divider height set below shows only as
		// spacing.
		t.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
		t.setBackgroundColor(-1);
    	int p = (int) getResources().getDimension(R.dimen.padding_small);
		t.setPadding(p, p, p, p);
		t.setDividerHeight(p);
		setTitle("报名订单");
	}

	@Override
	protected void onLoadMoreData() {
		// Asks for the page after the last one loaded; currentPage moves only when that page
		// arrives, so after a failed load the same page is requested again.
		loadDataWithPage(currentPage + 1, false);
	}

	@Override
	protected void onRefreshData() {
		loadDataWithPage(1, true);
	}

	void loadDataWithPage(int page, final boolean isRefresh) {
		if (isRefresh) {
			// A refresh always starts at page 1, whatever page was passed.
			page = 1;
		}
		User user = getApp().getCurrUser();
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
			param.add(new BasicNameValuePair("action", "Get_Order_List"));
		param.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
		param.add(new BasicNameValuePair("password", user.getPswd()));
		param.add(new BasicNameValuePair("PageIndex", page + ""));
		// Progress is shown only for a refresh, but onFinish hides it in both cases.
		if (isRefresh) {
			showProgress();
		}
		enqueue(postWithHost(param).build(), new DefaultCallback() {
			@Override
			public void onResponse(Response response) throws IOException {
				super.onResponse(response);
				String result = response.body().string();
				if (!TextUtils.isEmpty(result)) {
					Resp<List<OrderListItem>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<OrderListItem>>>() {});
					if (resp != null && resp.getData() != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A refresh resets the counter and replaces the list; otherwise
								// the page is appended and the counter moves up, from 2 to 3 after
								// page 3 arrives.
								if (isRefresh) {
									currentPage = 1;
									data.clear();
								}else {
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
				// hideProgress is posted to the UI thread, as the list update in onResponse is.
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
		final OrderListItem item = adapter.getItem(position);
		// The order's ID, not its order number, goes in the "orderNo" extra, which
		// StudentActivityOrder reads with getIntExtra.
		startActivity(new Intent(StudentOrderListActivity.this, StudentActivityOrder.class).putExtra("orderNo", item.getID()));
	}
	
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.item_student_order_item, null);
		}
		TextView index = ViewHolder.get(convertView, R.id.index);
		TextView time = ViewHolder.get(convertView, R.id.time);
		TextView detail = ViewHolder.get(convertView, R.id.detail);
		TextView price = ViewHolder.get(convertView, R.id.price);
		Button stateBtn = ViewHolder.get(convertView, R.id.button2);
		Button detailBtn = ViewHolder.get(convertView, R.id.button1);
		final OrderListItem item = adapter.getItem(position);
		index.setText("订单号:" + item.getOrderNo());
		// Keeps the first ten characters of the creation time and turns dashes into slashes, so a
		// value shaped like "YYYY-MM-DDThh:mm" shows as "YYYY/MM/DD".
		time.setText("下单时间:" + item.getCreateTime().substring(0, 10).replace("-", "/").replace("T", " "));
		// The detail block is HTML split by br tags: student name and account, then course, then
		// school, place and coach on one line.
		StringBuilder sb = new StringBuilder("学员:").append("(").append(item.getUserName()).append(" ").append(item.getLoginAccount()).append(")").append("<br>")
		.append("课程:").append(item.getLicenseName()).append("<br>")
		.append(item.getSchoolName() + " " + item.getPlaceName() + " " + item.getCoachName());
		detail.setText(Html.fromHtml(sb.toString()));
		price.setText(Html.fromHtml("价格:<font color='#FB0000'>" + item.getPrice() + "</font>"));
		int state = item.getState();
		// Defaults set for every row, since rows are recycled: a disabled state button without a
		// listener, and a visible detail button that opens the order's details.
		stateBtn.setText(item.getStateName());
		stateBtn.setEnabled(false);
		stateBtn.setOnClickListener(null);
		detailBtn.setVisibility(View.VISIBLE);
		detailBtn.setText("查看详情");
		detailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StudentOrderListActivity.this, StudentActivityOrder.class).putExtra("orderNo", item.getID()));
			}
		});
		// In state 1 the state button opens OkOrderActivity for payment, and the detail button
		// becomes a cancel action.
		if (state == 1) {
			stateBtn.setText("支付订单");
			stateBtn.setEnabled(true);
			detailBtn.setEnabled(true);
			detailBtn.setText("取消订单");
			stateBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				// OkOrderActivity gets the order number string under "order_no", while the detail
				// screen gets the ID.
				startActivity(new Intent(StudentOrderListActivity.this, OkOrderActivity.class).putExtra("order_no", item.getOrderNo()));
				}
			});
			detailBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 取消订单
					List<BasicNameValuePair> param = new ArrayList<>();
					param.add(new BasicNameValuePair("action", "order_cannel"));
					User user = getApp().getCurrUser();
					param.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
					param.add(new BasicNameValuePair("password", user.getPswd()));
					param.add(new BasicNameValuePair("OrderID", item.getID() + ""));
					showProgress();
					enqueue(postWithHost(param).build(), new DefaultCallback() {
						@Override
						public void onResponse(Response response) throws IOException {
							super.onResponse(response);
							String result = response.body().string();
							Resp<String> resp = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {});
							if (resp != null) {
								// On status 200 the item at this row's position is set to state 99
								// and redrawn, so the row switches to the finished branch without
								// a reload; any other status shows the server's message instead.
								if (resp.getStatus() == 200) {
									adapter.getItem(position).setState(99);
									adapter.getItem(position).setStateName("取消");
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											adapter.notifyDataSetChanged();
										}
									});
								}else {
									showToast(resp.getErrormessage());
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
			});
		}else if (state == 2 || state == 3 || state == 4) {
		}else if (state == 5 || state == 99) {
			// States 5 and 99 put a fixed character before the state name, keep the button
			// disabled, and make the detail button invisible, which still keeps its space in the
			// row.
			stateBtn.setText("已" + item.getStateName());
			stateBtn.setEnabled(false);
			detailBtn.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
