package jp.zalnoria.roco.component.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.support.v4.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import jp.zalnoria.roco.component.contract.FunctionHostView
import jp.zalnoria.roco.manager.LocationTracker
import jp.zalnoria.roco.util.AppPreferences
import jp.zalnoria.roco.util.CompletionEvent

/**
 * Base of the screens that use the device's location: they ask for the permission through their host and then
 * get location updates while shown.
 */
abstract class BaseFragment2 : BaseFragment(), LocationTracker.LocationListener {

    fun requestLocationPermission() {
        val activity = activity ?: return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionGranted()
            return
        }
        // Asked before and refused for good: only the system settings can grant it now.
        val needsSystemSetting = AppPreferences.isCompleted(activity, CompletionEvent.LocationPermissionIsCompleted) &&
            !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
        (activity as? FunctionHostView)?.showPermissionDialog(needsSystemSetting)
    }

    fun onLocationPermissionGranted() {
        val tracker = LocationTracker.getInstance(requireContext())
        tracker.addListener(this)
        tracker.start()
    }

    override fun onLocationChanged(location: Location) {}

    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    override fun onDestroy() {
        context?.let { LocationTracker.getInstance(it).removeListener(this) }
        super.onDestroy()
    }
}
