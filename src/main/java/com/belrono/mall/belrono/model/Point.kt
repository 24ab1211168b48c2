/*
 * Immutable coordinate pair whose constructor takes longitude first, then latitude.
 */
package com.belrono.mall.belrono.model

data class Point(
        val lon: Double,
        val lat: Double
)
