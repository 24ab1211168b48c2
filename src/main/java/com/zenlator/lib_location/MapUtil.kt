package com.zenlator.lib_location

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Coordinate conversion helpers.
 */
object MapUtil {
    private const val X_PI = Math.PI * 3000.0 / 180.0

    /**
     * Converts a GCJ-02 (Amap) point to BD-09 (Baidu); returns {lat, lon}.
     */
    fun gaoDeToBaidu(gdLat: Double, gdLon: Double): DoubleArray {
        val z = sqrt(gdLon * gdLon + gdLat * gdLat) + 0.00002 * sin(gdLat * X_PI)
        val theta = atan2(gdLat, gdLon) + 0.000003 * cos(gdLon * X_PI)
        // Result order is {lat, lon}: latitude from sin, longitude from cos.
        return doubleArrayOf(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }
}
