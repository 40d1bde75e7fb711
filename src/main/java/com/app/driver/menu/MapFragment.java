/*
 * Base class for map tabs: a subclass supplies a layout containing the map, and onCreateView
 * inflates it once, routes the map's marker, info-window and click callbacks to this fragment,
 * styles the location layer and then calls the init hook. Turning on the location layer makes the
 * map call activate, which requests fixes at least 2000 ms and 10 m apart. Each fix goes to the
 * map's listener and is saved in the app_loc preferences, and setUpMap centres the camera there
 * next time. The MapView gets the fragment's lifecycle calls, and onDestroy stops location updates
 * through deactivate.
 */
package com.app.driver.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.amap.api.maps2d.model.MyLocationStyle;
import com.app.driver.BaseFragment;
import com.app.driver.R;

/**
 * A map tab: the MapView R.id.map of provideLayoutRes(), its listeners and the location layer,
 * which starts at the last fix kept in the "app_loc" preferences.
 */
public abstract class MapFragment extends BaseFragment implements AMap.OnMapClickListener, LocationSource,
        AMapLocationListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {

    protected MapView mapView;
    protected AMap aMap;
    protected View view;
    /**
     * Non-null means a request is running, so a repeated activate doesn't start a second one;
     * deactivate clears it so the next activate starts afresh.
     */
    protected LocationManagerProxy locationManager;
    /**
     * The map's location layer, set by activate and cleared by deactivate; while it is null,
     * onLocationChanged ignores fixes and stores nothing.
     */
    protected OnLocationChangedListener listener;

    /**
     * The layout must hold a MapView with id map, since onCreateView calls onCreate and getMap on
     * whatever it finds there.
     */
    protected abstract int provideLayoutRes();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and map are kept; a kept view is detached from its old parent.
        if (view == null) {
            // Inflated without a parent because the same view is returned again on later
            // onCreateView calls and attached to whatever container is current.
            view = inflater.inflate(provideLayoutRes(), null);
            mapView = (MapView) view.findViewById(R.id.map);
            // The MapView's lifecycle starts here with the saved state, and getMap is only read
            // after this call.
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            aMap.setOnInfoWindowClickListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnMapClickListener(this);
            // The callbacks are registered before setUpMap makes this fragment the location source
            // and turns the layer on.
            setUpMap();
            // rootView, inherited from BaseFragment, is assigned before init so a subclass's init
            // can already use it.
            rootView = view;
            init();
        } else {
            // A kept view may still sit in the previous container, and Android throws when a view
            // that has a parent is added again, so it is detached first.
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);
            }
        }
        return view;
    }

    /**
     * Subclass hook, run once per created view after the map is set up; empty here.
     */
    protected void init() {
    }

    private void setUpMap() {
        // Own-position marker style: a custom icon, a black 1-wide outline and an accuracy circle
        // filled blue at alpha 100 of 255.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        // With this fragment as the location source, the map calls activate when the layer is
        // turned on and deactivate when it is turned off.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        // Both strings must be non-empty before the camera moves, so on a first run with nothing
        // saved the map keeps its default view; changeLatLng moves only the centre and keeps the
        // zoom.
        SharedPreferences sp = getActivity().getSharedPreferences("app_loc", Context.MODE_PRIVATE);
        String lat = sp.getString("latitude", "");
        String lon = sp.getString("longitude", "");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(lat), Double.valueOf(lon))));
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
    }

    /**
     * MapView writes its state into the same bundle that onCreateView later hands to
     * mapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * Returning false lets the map carry out its default handling of a marker click.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * Both adapter methods returning null leaves the map's default info window in use; subclasses
     * override them to supply their own.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * A fix is passed to the location layer first, then saved as decimal strings, for example
     * 25.8452 becomes "25.8452". commit writes synchronously, so any map tab's next setUpMap reads
     * the newest value.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (listener != null && amapLocation != null) {
            listener.onLocationChanged(amapLocation);
            mapView.getContext().getSharedPreferences("app_loc", Context.MODE_PRIVATE).edit()
                    .putString("latitude", amapLocation.getLatitude() + "")
                    .putString("longitude", amapLocation.getLongitude() + "").commit();
        }
    }

    /**
     * The plain Android LocationListener callbacks are left empty, since fixes come in through the
     * AMapLocation overload.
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

    /**
     * The newest listener always replaces the old one, but a request is started only when none is
     * running.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        this.listener = listener;
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(getActivity());
            locationManager.requestLocationData("lbs", 2000, 10, this);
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

    /**
     * deactivate checks the manager for null, so if the map has already deactivated, calling it
     * again here only clears fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        deactivate();
    }
}
