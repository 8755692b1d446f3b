package jp.zalnoria.roco

object AppConstants {
    /** The geofence job runs every 15 minutes, JobScheduler's shortest period. */
    fun geofenceJobInterval(): Long = 15 * 60 * 1000L

    fun isTabIconTintDisabled(): Boolean = false
}
