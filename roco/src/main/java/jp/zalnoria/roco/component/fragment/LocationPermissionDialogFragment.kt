/*
 * Builds an alert with one action button and a cancel button. A single argument flag decides the
 * action: the button reads Configure and opens this app's system settings page, or it reads OK and
 * starts the runtime request for fine location.
 */
package jp.zalnoria.roco.component.fragment

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.App

/**
 * Tells why the app wants the location and asks for it, or sends the user to the system settings once the
 * permission was refused for good.
 */
class LocationPermissionDialogFragment : BaseDialogFragment() {

    companion object {
        private const val KEY_NEEDS_SYSTEM_SETTING = "needs_system_setting"

        fun newInstance(needsSystemSetting: Boolean) = LocationPermissionDialogFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_NEEDS_SYSTEM_SETTING, needsSystemSetting) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument or flag counts as false, so by default the dialog asks for the
        // permission.
        val needsSystemSetting = arguments?.getBoolean(KEY_NEEDS_SYSTEM_SETTING) == true
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.demand_location_permisson_title)
            .setMessage(R.string.location_permission_message)
            .setPositiveButton(if (needsSystemSetting) R.string.configure else R.string.ok) { _, _ ->
                val activity = requireActivity()
                if (needsSystemSetting) {
                    // The package URI opens this app's own details page, where the permission can
                    // be switched on.
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
                } else {
                    // The request goes through the activity, so the result arrives in the
                    // activity's permission callback under the app's request code, not in this
                    // fragment.
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), App.getLocationPermissionRequestCode())
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
