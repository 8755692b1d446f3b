/*
 * Stores the device's last known location for in-store content. It does so only when the in-store
 * resource flag is on and fine location is enabled. initialize asks the fused location provider
 * for its cached location and, on success, writes it as JSON under the preference key "in_store".
 */
package jp.tallevel.core.manager

import android.annotation.SuppressLint
import com.google.android.gms.location.LocationServices
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.datamodel.utils.InStoreDataModel

/**
 * In-store mode (bool resource `enable_in_store_mode`): where the member is, kept for the screens
 * that show in-store content.
 */
class InStoreDetectionManager {

    /**
     * The lint suppression relies on the PermissionUtil check on the first line, which returns
     * before any location request.
     */
    @SuppressLint("MissingPermission")
    fun initialize() {
        if (!ResourceUtils.getBoolean(R.bool.enable_in_store_mode) || !PermissionUtil.isFineLocationServiceEnabled()) return
        LocationServices.getFusedLocationProviderClient(MGReBaseApplication.appContext).lastLocation
            .addOnSuccessListener { location ->
                location ?: return@addOnSuccessListener
                // The first field is left null, so only the coordinates are stored.
                val data = InStoreDataModel(null, InStoreDataModel.Location(location.latitude, location.longitude))
                SharedPreferencesManager.instance.preferences.edit()
                    .putString("in_store", MoshiHolder.moshi.adapter(InStoreDataModel::class.java).toJson(data)).apply()
            }
    }
}
