// Stand-in for AMap's com.amap.api.location.AMapLocationClient (location host SDK; no AMap service here).
// startLocation() reports, on the main thread, the fix that the system property "amap.location" ("lat,lon")
// gives, else the SDK's error (no fix, 0,0). One report per startLocation(); none after onDestroy().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "amap.location";
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        // mode and interval choose how a device locates and repeats; here one fix is reported per start
    }

    public void startLocation() {
        final AMapLocation location = locate(System.getProperty(LOCATION_PROPERTY));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }

    private AMapLocation locate(String setting) {
        try {
            String[] latLon = setting.split(",");
            return new AMapLocation(Double.parseDouble(latLon[0].trim()), Double.parseDouble(latLon[1].trim()), 0);
        } catch (RuntimeException e) {
            return new AMapLocation(0, 0, 6); // unset or unreadable: the SDK's error (6, locating failed), no fix
        }
    }
}
