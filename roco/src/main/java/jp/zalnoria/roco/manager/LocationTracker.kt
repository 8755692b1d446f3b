/*
 * A single tracker per process fans location fixes out to the listeners it holds. start()
 * subscribes it to the enabled GPS and network providers, and each fix, whether a provider's last
 * known one or a later update, is copied to every listener on the main thread. stop() cancels the
 * updates but keeps the listeners, so a later start() reaches the same set. Listeners must be
 * added before start() to hear the failure it may report.
 */
package jp.zalnoria.roco.manager

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.common.ConnectionResult

/**
 * The device's location for its listeners, from the location providers, while started.
 */
class LocationTracker private constructor(context: Context) : android.location.LocationListener {

    interface LocationListener {
        fun onLocationChanged(location: Location)
        fun onConnectionFailed(connectionResult: ConnectionResult)
    }

    companion object {
        private var instance: LocationTracker? = null

        /**
         * Only the application context reaches the constructor, and the constructor keeps only the
         * LocationManager, so the singleton never holds the caller's activity.
         */
        fun getInstance(context: Context): LocationTracker =
            instance ?: LocationTracker(context.applicationContext).also { instance = it }
    }

    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * A listener added twice is held once, and callbacks run in the order the listeners were
     * added.
     */
    private val listeners = LinkedHashSet<LocationListener>()

    fun addListener(listener: LocationListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: LocationListener) {
        listeners.remove(listener)
    }

    /** Without the location permission or an enabled provider, the listeners hear that no location can come. */
    @SuppressLint("MissingPermission")
    fun start() {
        // getProviders(true) gives only enabled providers, and the filter keeps just GPS and
        // network. An empty result is thrown as a SecurityException so that it takes the same
        // failure path as a missing permission.
        val providers = manager.getProviders(true).filter { it == LocationManager.GPS_PROVIDER || it == LocationManager.NETWORK_PROVIDER }
        try {
            if (providers.isEmpty()) throw SecurityException("no location provider")
            for (provider in providers) {
                // The cached fix goes out at once, so listeners need not wait for the first
                // update.
                manager.getLastKnownLocation(provider)?.let { onLocationChanged(it) }
                // An update comes at most every 60 seconds and only after a move of at least 10
                // metres, delivered on the main looper.
                manager.requestLocationUpdates(provider, 60_000L, 10f, this, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            // The copy lets a listener remove itself inside the callback without breaking the
            // loop.
            listeners.toList().forEach { it.onConnectionFailed(ConnectionResult(ConnectionResult.SERVICE_DISABLED)) }
        }
    }

    fun stop() {
        // This removes the updates of every provider, since all were requested with this one
        // listener object.
        manager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        // The listeners are iterated over a snapshot for the same reason as the failure path.
        listeners.toList().forEach { it.onLocationChanged(location) }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}
}
