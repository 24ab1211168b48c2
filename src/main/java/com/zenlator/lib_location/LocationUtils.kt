package com.zenlator.lib_location

import android.content.Context

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

/**
 * Wraps one AMapLocationClient configured at construction; nothing reaches the listener until
 * startLocation is called.
 */
class LocationUtils (context: Context) {
    var locationListener:OnLocationListener? = null
    var mlocationClient:AMapLocationClient? = null
    var mLocationOption:AMapLocationClientOption? = null
    init {
        mlocationClient = AMapLocationClient(context)
        mLocationOption = AMapLocationClientOption()
        mlocationClient!!.setLocationListener(object: AMapLocationListener{
            override fun onLocationChanged(amapLocation: AMapLocation) {
                // Only latitude and longitude of a fix (error code 0) are forwarded; a failed fix,
                // or a fix before a listener is set, is dropped silently.
                if (amapLocation.errorCode == 0)
                    locationListener?.onLocationListener(amapLocation.latitude,amapLocation.longitude)
            }
        })
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption!!.locationMode =
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置每隔15分钟定位一次
        mLocationOption!!.interval = 1000 * 60 * 15L
        // The option is applied here, after mode and interval are set, so later changes to
        // mLocationOption need another setLocationOption call.
        mlocationClient!!.setLocationOption(mLocationOption)

    }


    /**
     * Replaces any earlier listener; only one receives fixes.
     */
    fun setOnLocationListener(locationListener: OnLocationListener){
        this.locationListener = locationListener
    }

    fun startLocation() {
        mlocationClient!!.startLocation()
    }

    /**
     * Stops locating and releases the client; the owning screen calls it when it is destroyed.
     */
    fun destroyLocation() {
        mlocationClient!!.onDestroy()
    }


    interface OnLocationListener {
        fun onLocationListener(lat:Double,lon:Double)
    }
}
