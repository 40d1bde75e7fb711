/*
 * Shows driving schools as map markers and lets the user filter them by license type or by price
 * band through two drop-down lists under two buttons. init builds six fixed price levels, wires
 * the views, requests the license types into the static types list, and loads every school; each
 * pick in a list calls loadSchool again with that one criterion, and addMarkers replaces all
 * markers. The two toggle methods close the other list first when it is visible. Each marker
 * carries its School, which the info window reads for its fields and hands to the detail screen
 * when the window is clicked.
 */
package com.app.driver.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.app.driver.BaseActivity;
import com.app.driver.MainActivity;
import com.app.driver.R;
import com.app.driver.School.SchoolDetailActivity;
import com.app.driver.data.PriceLevel;
import com.app.driver.data.Resp;
import com.app.driver.data.School;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.ImageLoader;
import com.app.driver.util.JsonUtils;
import com.app.driver.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class HomeFragment extends MapFragment implements View.OnClickListener {

	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Shared instance returned by newInstance, so the fragment and its state survive repeated menu
	 * selections.
	 */
	public static HomeFragment fragment = null;
	Button typeBtn;
	Button priceBtn;
	ListView typeListView;
	ListView priceListView;

	List<PriceLevel> prices = null;
	ArrayAdapter<PriceLevel> adapter = null;

	/**
	 * Static so the network callback and every TypeAdapter share one list; it stays null until
	 * newInstance creates the fragment, so instances must come from newInstance.
	 */
	static ArrayList<Map<String, String>> types = null;
 
	/**
	 * Each entry is split on '-' into a lower and upper bound when picked; index i becomes the
	 * PriceLevel with id i in init.
	 */
	String[] priceNames = { "0-2000", "2000-4000", "4000-6000", "6000-8000", "8000-10000", "10000-10000以上" };

	public ListView getTypeListView() {
		return typeListView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissing here keeps the search popup from staying on screen after the fragment leaves
		// the foreground.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Returns the shared instance of this fragment, creating it for the given section number on first use.
	 */
	public static HomeFragment newInstance(int sectionNumber) {
		// Only the first call creates and stores arguments; newInstance(1) followed by
		// newInstance(3) returns the same fragment, still carrying section 1.
		if (fragment == null) {
			fragment = new HomeFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			types = new ArrayList<Map<String, String>>();
		}

		return fragment;
	}

	public HomeFragment() {
	}

	String ticketBeginDate ="";
	
	@Override
	protected int provideLayoutRes() {
		return R.layout.fragment_home;
	}

	/**
	 * Starts the asynchronous license-type request, then binds the price list; prices must already
	 * be filled, which init does before calling this.
	 */
	private void initData() {
		
	
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "get_DrivingLicense"));

		// The host activity must be a MainActivity or this cast throws.
		BaseActivity ba = (MainActivity) getActivity();
		Request request = new Request.Builder().url(ba.paramsWithHost(params)).build();
		ba.enqueue(request, new DefaultCallback() {

			@Override
			public void onFinish() {
				super.onFinish();

			}

			@Override
			public void onResponse(Response resp) throws IOException {
				super.onResponse(resp);
				// The body is read on the callback thread; list and adapter changes are posted to
				// the UI thread below.
				String json = resp.body().string();
				if (!TextUtils.isEmpty(json)) {
					Resp<ArrayList<Map<String, String>>> typesResp = JsonUtils.fromJson(json, new TypeToken<Resp<ArrayList<Map<String, String>>>>() {
					});
					if (typesResp != null) {
						// The list and an open type list's adapter change together, on the UI thread.
						ba.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								types.clear();
								types.addAll(typesResp.getData());
								// The type list gets its adapter only when it is first opened, so
								// a response that arrives earlier just fills types for later.
								if (typeListView.getAdapter() != null)
									((ArrayAdapter<?>) typeListView.getAdapter()).notifyDataSetChanged();
							}
						});
					}

				}
			}
		});

		// Wraps the prices list itself and only changes each row's background.
		adapter = new ArrayAdapter<PriceLevel>(getActivity(), android.R.layout.simple_list_item_1, prices) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				view.setBackgroundResource(R.drawable.item_bg);
				return view;
			}
		};

		priceListView.setAdapter(adapter);
		priceListView.setActivated(true);
	}

	private void showAlertList(int type) {

	}
 

	@Override
	protected void init() {
		super.init();
		// Built once per instance, so a recreated view reuses the same six levels; the loop bound
		// 5 matches the six entries of priceNames.
		if (prices == null) {
			prices = new ArrayList<PriceLevel>();
			for (int i = 0; i <= 5; i++) {
				PriceLevel pl = new PriceLevel();
				pl.setId(i);
				pl.setName(priceNames[i]);
				prices.add(pl);
			}
		}

		initView();
		initData();
		// Zero prices and license id mean no filter, so the first load asks for every school.
		loadSchool("","",0d,0d,0);
	}

	/**
	 * Sends action and type on every call and adds Price1, Price2 and LicenseID only when
	 * positive. For the band 0-2000, Price1 is left out and Price2 is sent as "2000.0", since a
	 * double concatenated with "" keeps its decimal part. Each caller passes one criterion, so
	 * choosing a price drops an earlier type filter and vice versa.
	 */
	private void loadSchool(String roletype,String province,double price1,double price2,int licenseId) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "get_UserList"));
		params.add(new BasicNameValuePair("type", "3"));
		if(price1>0){
			params.add(new BasicNameValuePair("Price1", price1+""));
		}
		if(price2>0){
			params.add(new BasicNameValuePair("Price2", price2+""));
		}
		if(licenseId >0){
			params.add(new BasicNameValuePair("LicenseID", licenseId+""));
		}

		final BaseActivity ba = (MainActivity) getActivity();
		Request request = new Request.Builder().url(ba.paramsWithHost(params)).build();
		ba.enqueue(request, new DefaultCallback() {

			@Override
			public void onResponse(Response resp) throws IOException {
				super.onResponse(resp);
				String json = resp.body().string();
				if (!TextUtils.isEmpty(json) || json != null) {

					// Parsing runs on the callback thread; markers are added on the UI thread
					// because the map must be changed there.
					final Resp<List<School>> schoolsResp = JsonUtils.fromJson(json, new TypeToken<Resp<List<School>>>() {
					});
					ba.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// A response that does not parse leaves the current markers in place.
							if (schoolsResp != null) {
								List<School> data = schoolsResp.getData();
								addMarkers(data);
							}
						}
					});

				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}
		});
	}

	/**
	 * Clears the whole map first, so each load replaces rather than adds to the shown schools.
	 */
	private void addMarkers(List<School> data) {
		aMap.clear();
		for (School item : data) {
			MarkerOptions options = new MarkerOptions();
			options.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_loc_indic));

			LatLng position;
			try {
				// An item whose coordinates are not numeric is skipped and the rest are still
				// placed.
				position = new LatLng(Double.valueOf(item.getWeidu()), Double.valueOf(item.getJingdu()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				continue;
			}
			LogUtil.d("position", position.toString());
			options.position(position);
			options.title(item.getNikeName());
			options.draggable(true);
			options.snippet(item.getPlaceName());
			Marker marker = aMap.addMarker(options);
			marker.setVisible(true);
			marker.setDraggable(true);
			// The attached School is what onInfoWindowClick and initWindow read back from the
			// marker.
			marker.setObject(item);
		}
	}

	@Override
	public void initView() {
		// Uses the view inflated by the base class. An activated button means its list is closed,
		// so the first press opens it.
		typeBtn = (Button) view.findViewById(R.id.radio1);
		typeBtn.setActivated(true);
		priceBtn = (Button) view.findViewById(R.id.radio2);
		priceBtn.setActivated(true);
		typeBtn.setOnClickListener(this);
		priceBtn.setOnClickListener(this);

		typeListView = (ListView) view.findViewById(R.id.filter_listview);
		priceListView = (ListView) view.findViewById(R.id.filter_listview2);

		typeBtn.setOnClickListener(this);
		priceBtn.setOnClickListener(this);

		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes types directly because the type adapter wraps that same
				// list. If the ID does not parse, the button text still changes and the list still
				// closes, but no reload happens.
				Map<String, String> item = types.get(position);
				typeBtn.setText("驾考类型(" + item.get("Name") + ")");
				try {
					loadSchool("","",0d,0d,Integer.parseInt(item.get("ID")));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				toggleTypeListView();
			}
		});

		priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PriceLevel pl = ((PriceLevel) priceListView.getAdapter().getItem(position));
				// "2000-4000" gives bounds 2000.0 and 4000.0; the top band's upper part carries a
				// text suffix, so it is replaced with 10000000 to let Double.valueOf parse it.
				String[] prices = pl.getName().split("-");
				if(prices[1].contains("以上")){
				  prices[1]="10000000";
				}
				loadSchool("","",Double.valueOf(prices[0]),Double.valueOf(prices[1]),0);
				priceBtn.setText("价格(" + pl.getName() + ")");
				togglePriceListView();
			}
		});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio1:
			toggleTypeListView();
			break;
		case R.id.radio2:
			togglePriceListView();
			break;
		}
	}


	/**
	 * Opens the list when the button is activated, with an up arrow, or closes it with a down
	 * arrow, then flips the flag so the next call does the opposite.
	 */
	private void togglePriceListView() {
		if(typeListView.getVisibility()==View.VISIBLE)toggleTypeListView();
		if (priceBtn.isActivated()) {
			priceListView.setVisibility(View.VISIBLE);
			priceBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
		} else {
			priceListView.setVisibility(View.GONE);
			priceBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
		}
		priceBtn.setActivated(!priceBtn.isActivated());
	}

	public void toggleTypeListView() {
		 if(priceListView.getVisibility()==View.VISIBLE)togglePriceListView();
		if (typeBtn.isActivated()) {
			typeListView.setVisibility(View.VISIBLE);
			typeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
			            
			// A fresh adapter over the shared types list is set each time the list opens; the
			// resource id passed in is not used because getView inflates its own row.
			typeListView.setAdapter(new TypeAdapter(getActivity(), 1, types));
		} else {
			typeListView.setVisibility(View.GONE);
			typeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
		}
		typeBtn.setActivated(!typeBtn.isActivated());
	}

	/**
	 * Shows each map's "Name" entry in a plain text row, reusing convertView and setting the row
	 * background only on a fresh inflate.
	 */
	class TypeAdapter extends ArrayAdapter<Map<String, String>> {

		public TypeAdapter(Context context, int resource, List<Map<String, String>> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
				convertView.setBackgroundResource(R.drawable.item_bg);
			}

			TextView tv = BaseActivity.ViewHolder.get(convertView, android.R.id.text1);
			tv.setText(getItem(position).get("Name"));

			return convertView;
		}
	}

	/**
	 * The marker whose info window was built last, so a tap on the map can hide it.
	 */
	protected Marker currentMarker;

 

	@Override
	public void onInfoWindowClick(Marker marker) {
		School school = (School) marker.getObject();
		startActivity(new Intent(getActivity(), SchoolDetailActivity.class).putExtra("school", school));
		marker.hideInfoWindow();
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A new window view is inflated and filled on each request.
		View view = getActivity().getLayoutInflater().inflate(R.layout.window_map, null);
		initWindow(marker, view);
		currentMarker = marker;
		return view;
	}

	private void initWindow(Marker marker, View view) {
		ImageView img = (ImageView) view.findViewById(R.id.school_image);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView address = (TextView) view.findViewById(R.id.school_address);
		TextView years = (TextView) view.findViewById(R.id.years);
		TextView phone = (TextView) view.findViewById(R.id.phone);
		TextView contacter = (TextView) view.findViewById(R.id.contacter);
		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);

		School school = (School) marker.getObject();
		ImageLoader.getInstance(getActivity()).loadImage(img, school.getPersonImg());
		title.setText(school.getUserName());
		// A fixed region prefix is removed so only the local part of the address shows.
		address.setText("地点:" + school.getAddress().replace("江西省赣州市", ""));
		// The rank feeds both the hidden years label and the rating bar.
		years.setText("年限:" + school.getRank());
		years.setVisibility(View.INVISIBLE);
		phone.setText("咨询热线:" + school.getLoginAccount());
		contacter.setText("联系人:" + school.getNikeName());
		ratingBar.setRating(school.getRank()); 
 

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onMapClick(LatLng point) {
		super.onMapClick(point);

		if (currentMarker != null && aMap != null) {
			currentMarker.hideInfoWindow();
		}

	}

 

	public void onSearch() {
		showPopupWindow();
	}

	PopupWindow popupWindow;

	/**
	 * Creates the popup once, then each call shows or dismisses it. The background drawable lets
	 * touches outside the popup dismiss it.
	 */
	private PopupWindow showPopupWindow() {
		if (popupWindow == null) {
			View pView = getActivity().getLayoutInflater().inflate(R.layout.window_search_home, null);
			popupWindow = new PopupWindow(pView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			initPopupWindow(pView, popupWindow);
		}

		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			int xPos = 0;
			// The y offset is the content view's top plus the visible frame's top, which places
			// the popup below the status bar. With the frame starting at 48 px and the content at
			// 0, the popup is placed at y 48.
			int yPos = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
			Rect frame = new Rect();
			getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			yPos += frame.top;
			popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xPos, yPos);
		}

		return popupWindow;

	}

	private void initPopupWindow(View view, PopupWindow popupWindow) {

	}

}
