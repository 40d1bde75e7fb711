package com.amap.api.location;

import android.location.Location;

/** Part of the AMap location stand-in (a device stand-in): a fix from Android's LocationManager. */
public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}
