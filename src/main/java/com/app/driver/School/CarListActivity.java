/*
 * Lists the current user's cars page by page on top of RefreshActivity. Refresh and load-more both
 * go through loadDataWithPage, which replaces or appends rows on the main thread and advances
 * currentPage after each successful page. Each row shows the car's number, type, licence and user,
 * plus a logo. Edit and view open CarDetailListActivity with the car as an extra. Delete toggles a
 * BottomPop, and its callback removes the matching rows locally and then refreshes the adapter
 * through the handler.
 */
package com.app.driver.School;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.RefreshActivity;
import com.app.driver.data.Car;
import com.app.driver.data.Resp;
import com.app.driver.defineview.BottomPop;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 车辆列表
 */
public class CarListActivity extends RefreshActivity<Car> implements BottomPop.DelCallBack{
	private BottomPop bottomPop;

	/**
	 * Created as a field of the activity, so handleMessage runs on the main thread and can notify
	 * the adapter after a local delete.
	 */
	private Handler handle = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();;
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Creates the delete popup with this activity as its callback, and sets a white divider on the
	 * list.
	 */
	protected void init(){
		bottomPop = new BottomPop(this);
		bottomPop.setCallBack(this);
		ListView list = (ListView) listView;
		list.setDivider(new ColorDrawable(Color.WHITE));
	}
	
	@Override
	protected void onLoadMoreData() {
		loadDataWithPage(currentPage,false);
	}

	@Override
	protected void onRefreshData() {
		//重新设置请求第一页
		currentPage = 1;
		loadDataWithPage(1,true);
	}
	
	/**
	 * 根据页码请求数据
	 * @param page
	 */
	private void loadDataWithPage(int page ,final boolean isRefresh){
		// The progress indicator is shown only for a refresh, not for load-more.
		if(isRefresh)
			showProgress();
		List<BasicNameValuePair>params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "get_carList"));
		params.add(new BasicNameValuePair("PageIndex", page +""));
		params.add(new BasicNameValuePair("ReUserID", getApp().getCurrUser().getUserId()));
		Request req = new Request.Builder().url(paramsWithHost(params)).build();
		enqueue(req, new DefaultCallback(){

			@Override
			public void onFinish() {
				super.onFinish();
				hideProgress();
			}

			@Override
			public void onResponse(Response response) throws IOException {
				super.onResponse(response);
				String resp = response.body().string();
				// An empty body ends the callback with the list and page left unchanged.
				if(TextUtils.isEmpty(resp)) return;
				Resp<List<Car>> result = JsonUtils.fromJson(resp, new TypeToken<Resp<List<Car>>>(){},"");
				// When data is null, currentPage is not advanced, so the next load-more asks for
				// the same page again.
				if(result!=null && result.getData()!=null){
					List<Car> dataPage = result.getData();
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// A refresh clears the old rows before adding, so page 1 replaces the
							// list rather than extending it.
							if(isRefresh)
								data.clear();
							data.addAll(dataPage);
							currentPage ++ ;
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
			
		});
	}

	@Override
	protected View getItemView(final int position,View convertView, ViewGroup parent) {

		// A row view is inflated only when no recycled view is supplied.
		if(convertView == null){
			convertView = this.getLayoutInflater().inflate(R.layout.item_carlist, null);
		}
		final Car car = adapter.getItem(position);
		TextView title = (TextView)BaseActivity.ViewHolder.get(convertView,R.id.car_name);
		TextView carType = (TextView)BaseActivity.ViewHolder.get(convertView,R.id.car_type);
		TextView carCardType = (TextView)BaseActivity.ViewHolder.get(convertView,R.id.car_card_type);
		TextView carUser = (TextView)BaseActivity.ViewHolder.get(convertView,R.id.car_user);
		
		Button viewTeacherBtn = (Button)BaseActivity.ViewHolder.get(convertView,R.id.view_detail);
		Button delBtn = (Button)BaseActivity.ViewHolder.get(convertView,R.id.car_del);
		Button editBtn = (Button)BaseActivity.ViewHolder.get(convertView,R.id.car_edit);
		ImageView logoImg = (ImageView)BaseActivity.ViewHolder.get(convertView,R.id.logo_car);
		
		title.setText("车牌号:"+car.getCarNo());
		carType.setText("车　型:"+car.getCarType_name());
		carCardType.setText("类　型:"+car.getLicense_name());
		carUser.setText("使用者:"+car.getUserName());
		
		// The logo is loaded only when the car has a non-empty image URL.
		if(car.getImg()!=null && car.getImg().length()>0){
			Picasso.with(this).load(car.getImg()).into(logoImg);
		}
	
		editBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Edit and view behave the same: each re-reads the item at this position from the
				// list's adapter and passes it as the "car" extra. A negative request code means
				// no result is delivered back here.
				Car car = (Car) ((ListAdapter) listView.getAdapter()).getItem(position);
				Intent intent = new Intent(CarListActivity.this,CarDetailListActivity.class);
				intent.putExtra("carNumber", car.getCarNo());
				intent.putExtra("carType", car.getCarType_name());
				intent.putExtra("carUser",car.getMemo());
				intent.putExtra("car", car);
				startActivityForResult(intent, -1);
			}
		});
		delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the popup. The car id is set before showing, so the delete callback
				// receives this row's id.
				if(bottomPop.isShow()){
					bottomPop.dismiss();
				}else{
					bottomPop.setId(car.getID());
					bottomPop.show(CarListActivity.this.getWindow().getDecorView() );
				}
			}
		});
		viewTeacherBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Car car = (Car) ((ListAdapter) listView.getAdapter()).getItem(position);
				Intent intent = new Intent(CarListActivity.this,CarDetailListActivity.class);
				intent.putExtra("carNumber", car.getCarNo());
				intent.putExtra("carType", car.getCarType_name());
				intent.putExtra("carUser",car.getMemo());
				intent.putExtra("car", car);
				startActivityForResult(intent, -1);
			}
		});
		
		return convertView;
	}

	@Override
	public void delete(int id) {
		deleteCar(id);
		handle.sendEmptyMessage(0);
	}
	
	public Car deleteCar(int id){
		Car car = null;
		// Scans the data list and removes an entry by index when its ID matches.
		for (int i = 0; i < data.size(); i++) {
			Car c = data.get(i);
			if(id==c.getID()){
				data.remove(i);
			}
		}
		return car;
	}
	
}
