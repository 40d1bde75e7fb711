package com.amap.api.location;

import android.location.LocationListener;

/** Part of the AMap location stand-in (a device stand-in). */
public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
