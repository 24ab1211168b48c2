// Stand-in for AMap's com.amap.api.location.AMapLocation (location host SDK): one fix, or the SDK's error
// (latitude/longitude 0).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    AMapLocation(double latitude, double longitude) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
    }
}
