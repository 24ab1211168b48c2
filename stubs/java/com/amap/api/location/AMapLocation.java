// Stand-in for AMap's com.amap.api.location.AMapLocation (location host SDK): one fix (error code 0), or the
// SDK's error (a nonzero error code, latitude/longitude 0).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;

    AMapLocation(double latitude, double longitude, int errorCode) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
