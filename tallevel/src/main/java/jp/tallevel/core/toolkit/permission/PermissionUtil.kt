/*
 * Checks, against the application context, whether precise-location permission is granted; coarse
 * location alone makes the check return false.
 */
package jp.tallevel.core.toolkit.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import jp.tallevel.core.MGReBaseApplication

object PermissionUtil {
    /** True once the member allowed precise location. */
    fun isFineLocationServiceEnabled(): Boolean =
        ContextCompat.checkSelfPermission(MGReBaseApplication.appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
}
