/*
 * Shows a dialog with the login message; its positive button opens the account connection screen,
 * and its negative button only closes it.
 */
package jp.tallevel.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * Tells a guest that a function is for members, and offers the login screen.
 */
object LoginAlertUtil {
    fun showDialog(activity: Activity) {
        // An activity that is not a FragmentActivity cannot host the dialog fragment, so nothing
        // is shown for it.
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        AlertDialogFragment.newInstance(null, activity.getString(R.string.login_alert_message), activity.getString(R.string.login_alert_login), activity.getString(R.string.login_alert_cancel))
            .setDialogListener(object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    activity.startActivity(MGReBaseApplication.instance.activityLocator.accountConnectionIntent)
                }

                override fun onNegativeButtonClick() {}
            }).showDialog(manager, null)
    }
}
