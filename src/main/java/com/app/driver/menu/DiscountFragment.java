/*
 * Shows entries from a server list as markers on an AMap map and lets the user open details for
 * one of them. The first onCreateView sends an unfiltered list request, and addMarkers adds one
 * marker per entry, storing that User2 record on the marker. Tapping a marker builds an info
 * window whose fields are filled later by a second request for that school's first ticket. Tapping
 * the window opens SchoolActivity. The search popup collects a school name, a picked date and two
 * price bounds, then reruns the list request with them. Each location fix is saved to the
 * "app_loc" preferences so setUpMap can center the camera there on a later start.
 */
package com.app.driver.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.app.driver.BaseActivity;
import com.app.driver.BaseFragment;
import com.app.driver.MainActivity;
import com.app.driver.R;
import com.app.driver.School.SchoolActivity;
import com.app.driver.data.Resp;
import com.app.driver.data.School;
import com.app.driver.data.Ticket;
import com.app.driver.data.User2;
import com.app.driver.util.DateTimeDialogUtil;
import com.app.driver.util.DateTimeUtil;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.app.driver.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The fragment is its own map, marker, info-window and location-source callback, so all of these
 * callbacks share currentMarker, listener and locationManager.
 */
public class DiscountFragment extends BaseFragment implements
        AMap.OnMapClickListener, LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Holds the single instance that newInstance hands out, so every caller gets the same fragment
     * and its cached view.
     */
    public static DiscountFragment fragment;
    protected MapView mapView;
    protected AMap amap;
    protected View view;
    protected LocationManagerProxy locationManager;
    protected OnLocationChangedListener listener;
    protected Marker currentMarker;
    PopupWindow popupWindow;

    /**
     * Only the first call creates the fragment and stores sectionNumber in its arguments; later
     * calls return that same instance and ignore their argument.
     */
    public static DiscountFragment newInstance(int sectionNumber) {
        if (fragment == null) {
            fragment = new DiscountFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view and its map are kept across onCreateView calls, so markers survive. On
        // a repeat call the view is first detached from its old parent, because a view can have
        // only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_discount, null);
            mapView = (MapView) view.findViewById(R.id.map);
            // MapView must receive onCreate with the saved state before getMap is used; onResume,
            // onPause and onSaveInstanceState below forward the other lifecycle calls to it.
            mapView.onCreate(savedInstanceState);
            if (amap == null) {
                amap = mapView.getMap();
                amap.setOnInfoWindowClickListener(this);
                amap.setOnMarkerClickListener(this);
                amap.setInfoWindowAdapter(this);
                amap.setOnMapClickListener(this);
                setUpMap();
            }
            // rootView is set before the first request so that showPopupWindow has an anchor;
            // empty filters make init load the unfiltered list.
            rootView = view;
            init("", "", "", "");
        } else {
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);
            }
        }
        return view;
    }

    @Override
    protected void initView() {

    }

    /**
     * Registering this fragment as the LocationSource makes AMap call activate and deactivate as
     * the location layer is turned on and off.
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1f);
        amap.setMyLocationStyle(myLocationStyle);
        amap.setLocationSource(this);
        amap.getUiSettings().setMyLocationButtonEnabled(true);
        amap.setMyLocationEnabled(true);

        SharedPreferences sp = getActivity().getSharedPreferences("app_loc", Context.MODE_PRIVATE);
        String lat = sp.getString("latitude", "");
        String lon = sp.getString("longitude", "");
        // The camera is centered only when both saved strings are present; they are the ones
        // written by onLocationChanged.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            amap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(lat), Double.valueOf(lon))));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // The popup is dismissed on pause so it is not left showing over a paused fragment.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be MainActivity, and the arguments must exist, which newInstance
        // guarantees.
        super.onAttach(activity);
        ((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
    }

    ///////////////////////////////////////////////////////////////////////
    String ticketBeginDate = "";

    /**
     * Builds the list query with a fixed action and pageSize 1, adding each filter only when it is
     * non-empty. For example, init("", "", "10", "") sends only jg1=10 besides the fixed pair. The
     * progress indicator stays up until onFinish runs.
     */
    protected void init(String schoolname, String buytime, String jg1, String jg2) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_yhqschool_List"));
        params.add(new BasicNameValuePair("pageSize", "1"));
        if (!TextUtils.isEmpty(schoolname)) {
            params.add(new BasicNameValuePair("schoolname", schoolname));
        }
        if (!TextUtils.isEmpty(buytime)) {
            params.add(new BasicNameValuePair("buytime", buytime));
        }
        if (!TextUtils.isEmpty(jg1)) {
            params.add(new BasicNameValuePair("jg1", jg1));
        }
        if (!TextUtils.isEmpty(jg2)) {
            params.add(new BasicNameValuePair("jg2", jg2));
        }
        final MainActivity baseActivity = (MainActivity) getActivity();
        baseActivity.showProgress();
        Request request = new Request.Builder().url(baseActivity.paramsWithHost(params)).build();
        baseActivity.enqueue(request, new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    final Resp<List<User2>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<User2>>>() {
                    });
                    // Only a status-200 reply replaces the markers; any other reply or an empty
                    // body leaves the current markers on the map.
                    if (resp != null && resp.getStatus() == 200) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Map changes are posted with runOnUiThread instead of being made
                                // in the callback.
                                addMarkers(resp.getData());
                            }
                        });
                        // ticketBeginDate is cleared after a successful load, so a later search
                        // sends no date unless one is picked again.
                        ticketBeginDate = "";//reset
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                baseActivity.hideProgress();
            }
        });
    }

    /**
     * Clears the map, then adds a marker per entry that carries its User2 record;
     * onInfoWindowClick and initWindow read it back with getObject.
     */
    private void addMarkers(List<User2> data) {
        amap.clear();
        int index = 0;
        for (User2 u : data) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ticket_will_get));
            LatLng position;
            try {
                // getWeidu is the first LatLng argument and getJingdu the second. An entry whose
                // strings fail to parse is skipped without a marker.
                position = new LatLng(Double.valueOf(u.getWeidu()), Double.valueOf(u.getJingdu()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                continue;
            }
            LogUtil.d("position", position.toString());
            markerOptions.position(position);
            markerOptions.title(u.getUserName());
            Marker marker = amap.addMarker(markerOptions);
            marker.setObject(u);
            // index only advances after a successful parse, so the camera moves to the first entry
            // that got a marker. If entry 0 fails and entry 1 parses, the camera goes to entry 1.
            if (index++ == 0) {
                amap.moveCamera(CameraUpdateFactory.changeLatLng(position));
            }
        }
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // A fresh view is inflated on each call and filled asynchronously by initWindow. The
        // marker is remembered so onMapClick can hide its window.
        View infoWindow = getActivity().getLayoutInflater().inflate(R.layout.window_map_ticket, null);
        initWindow(marker, infoWindow);
        currentMarker = marker;
        return infoWindow;
    }

    private void initWindow(final Marker marker, View infoWindow) {
        final TextView price = (TextView) infoWindow.findViewById(R.id.price);
        final Button action = (Button) infoWindow.findViewById(R.id.action);
        final TextView backTime = (TextView) infoWindow.findViewById(R.id.back_time);//对应action
        final TextView leftCount = (TextView) infoWindow.findViewById(R.id.left_count);
        final TextView desc = (TextView) infoWindow.findViewById(R.id.desc);
        final TextView sum = (TextView) infoWindow.findViewById(R.id.sum);
        final TextView date = (TextView) infoWindow.findViewById(R.id.validate_time);

        // Requests the tickets for the school whose id is stored on the marker, with empty buytime
        // and price filters.
        User2 u = (User2) marker.getObject();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_school_ky_yhqList"));
        params.add(new BasicNameValuePair("SchoolID", u.getUserID()+""));
        params.add(new BasicNameValuePair("pageSize", "1"));
        params.add(new BasicNameValuePair("buytime", ""));
        params.add(new BasicNameValuePair("jg1", ""));
        params.add(new BasicNameValuePair("jg2", ""));
        final BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showProgress();
        Request request = new Request.Builder().url(baseActivity.paramsWithHost(params)).build();
        baseActivity.enqueue(request, new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    final Resp<List<Ticket>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Ticket>>>() {
                    });
                    // The window fields are filled only when at least one ticket comes back;
                    // otherwise they keep the layout's default text.
                    if (resp != null && resp.getStatus() == 200 && resp.getData() != null && !resp.getData().isEmpty()) {
                        final Ticket ticket = resp.getData().get(0);//default first ticket
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                price.setText("￥" + ticket.getPrice());
                                // When DateTimeUtil.compareNow returns a positive value for the
                                // start time, the total count and the time until the start are
                                // shown. Otherwise both are hidden and the button gets the other
                                // label.
                                if (DateTimeUtil.compareNow(ticket.getExpiredStartTime()) > 0) {//未开始
                                    action.setText("即将开抢");
                                    sum.setText(ticket.getNumber() + "");
                                    sum.setVisibility(View.VISIBLE);
                                    backTime.setText(DateTimeUtil.between(ticket.getExpiredStartTime()));
                                    backTime.setVisibility(View.VISIBLE);
                                } else {
                                    sum.setVisibility(View.INVISIBLE);
                                    action.setText("立即领取");
                                    backTime.setVisibility(View.INVISIBLE);
                                }
                                // Both ends of the validity range pass through formatdate, so
                                // "a-b-c" is shown as "a/b/c".
                                date.setText("有效时间:" + formatdate(ticket.getExpiredStartTime()) + "-" + formatdate(ticket.getExpiredEndTime()));
                                User2 u = (User2) marker.getObject();
                                // The name and memo are joined with an HTML line break and
                                // rendered with Html.fromHtml, so any markup in the memo is
                                // interpreted.
                                String descStr = u.getUserName() + "<br>" + ticket.getMemo();
                                Spanned description = Html.fromHtml(descStr);
                                desc.setText(description);
                                // 计算剩余
                                int resid = ticket.getNumber() - ticket.getUseNumber();
                                // The remaining count is the total minus the used count; for
                                // example, 50 issued and 12 used shows 38.
                                leftCount.setText("剩余:" + resid);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                baseActivity.hideProgress();
            }
        });
    }

    /**
     * Replaces every hyphen with a slash.
     */
    String formatdate(String date) {
        return date.replace("-", "/");
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Never consulted for content, since getInfoWindow always returns its own view.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Builds a School carrying only the marker's name and id, and opens SchoolActivity with
        // the "ticket" flag set to true.
        User2 u = (User2) marker.getObject();
        School school = new School();
        school.setUserName(u.getUserName());
        school.setUserID(u.getUserID());
        startActivity(new Intent(getActivity(), SchoolActivity.class).putExtra("ticket", true).putExtra("school", school));
        marker.hideInfoWindow();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Hides the window of the most recent marker passed to getInfoWindow, if any.
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        getInfoWindow(marker);
        marker.showInfoWindow();
        // Returning false leaves AMap's default marker-click handling in place as well.
        return false;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while no listener is registered, that is, after deactivate. Each fix
        // goes to the map's location layer and is stored as strings for setUpMap.
        if (listener != null && amapLocation != null) {
            listener.onLocationChanged(amapLocation);
            SharedPreferences sp = mapView.getContext().getSharedPreferences("app_loc", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("latitude", amapLocation.getLatitude() + "");
            editor.putString("longitude", amapLocation.getLongitude() + "");
            // commit writes the preferences synchronously before returning.
            editor.commit();
        }
    }

    /**
     * These platform LocationListener callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        this.listener = listener;
        // Location updates are requested once until deactivate, every 2000 ms or 10 m, so later
        // activate calls only swap the listener.
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(getActivity());
            locationManager.requestLocationData(
                    "lbs", 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        // Fixes stop with the location layer; activate starts them again.
        listener = null;
        if (locationManager != null)
            locationManager.removeUpdates(this);
        locationManager = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates when the fragment is destroyed.
        deactivate();
    }

    /**
     * Each call toggles the search popup: it opens it if hidden and closes it if showing.
     */
    public void onSearch() {
        showPopupWindow();
    }

    private PopupWindow showPopupWindow() {
        // The popup and its inputs are built once and reused, so the typed filters persist between
        // openings.
        if (popupWindow == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.window_search_ticket, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            // Together with setOutsideTouchable, a background drawable lets a touch outside the
            // popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            initPopupWindow(view, popupWindow);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The popup is placed below the status bar at the content view's top. For example, a
            // content top of 112 and a status bar of 48 show it at y 160.
            int yPos = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            yPos = yPos  + statusBarHeight;
            popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, 0, yPos);
        }
        return popupWindow;
    }

    /**
     * Wires the date field and the search button; the typed fields are read only when search is
     * pressed.
     */
    private void initPopupWindow(View view, final PopupWindow popupWindow) {
        final EditText school = (EditText) view.findViewById(R.id.school_name);
        final EditText price1 = (EditText) view.findViewById(R.id.price1);
        final EditText price2 = (EditText) view.findViewById(R.id.price2);
        final TextView date = (TextView) view.findViewById(R.id.date);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeDialogUtil.getInstance(getActivity()).showDatePickDialog(
                        new DateTimeDialogUtil.OnDateTimeSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The leading spaces are shown in the label but stripped from the
                                // stored value; year Y, month M and day D are stored as "Y-M-D".
                                String dateStr = String.format("    %d-%d-%d", year, monthOfYear, dayOfMonth);
                                ticketBeginDate = dateStr.replace("    ", "");
                                date.setText("开抢时间" + dateStr);
                            }

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                            }
                        });
            }
        });
        Button submit = (Button) view.findViewById(R.id.seach);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs a new list request with the current fields, so empty fields add no filter,
                // then closes the popup.
                init(school.getText().toString(), ticketBeginDate, price1.getText().toString(), price2.getText().toString());
                popupWindow.dismiss();
            }
        });
    }
}
