// Stand-in for AMap's com.amap.api.location.AMapLocation (location host SDK): one fix, or the SDK's error
// (errorCode != 0, latitude/longitude 0).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double latitude, double longitude, int errorCode, String errorInfo) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
