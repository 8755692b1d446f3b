package jp.zalnoria.roco.util

import android.location.Location

object Distance {
    /** Metres between two points. */
    fun calculate(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val results = FloatArray(1)
        Location.distanceBetween(lat1, lng1, lat2, lng2, results)
        return results[0].toDouble()
    }

    /** 850.0 gives "850m", 1234.0 gives "1.2km". */
    fun format(meters: Double): String =
        if (meters < 1000) "${meters.toInt()}m" else String.format("%.1fkm", meters / 1000)
}
