/*
 * Builds a developer dialog whose only field is a URL scheme, prefilled with the app's scheme
 * followed by "://". On confirm, it starts the framework's deep-link entry activity with the
 * extras a tapped notification carries. The notification id is always 1, the scheme is the field's
 * text as typed, and the timestamp is the moment of the tap.
 */
package jp.tallevel.app.develop.notificationtest

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.UrlSchemeUtil

/**
 * Developer menu: opens the app as a tapped push notification would, with the notification id and
 * the URL scheme entered here.
 */
class NotificationTestDialogFragment : DialogFragment() {

    companion object {
        fun newInstance() = NotificationTestDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val urlScheme = EditText(requireContext()).apply { setText(UrlSchemeUtil.scheme + "://") }
        return AlertDialog.Builder(requireContext())
            .setTitle("プッシュ通知テスト")
            .setView(urlScheme)
            .setPositiveButton("通知を開く") { _, _ ->
                val intent = MGReBaseApplication.instance.activityLocator.deepLinkEntryPointActivityIntent
                // CLEAR_TOP brings an existing instance of the entry activity to the top rather
                // than stacking a second one above it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("KeyNotificationId", 1)
                intent.putExtra("KeyNotificationUrlscheme", urlScheme.text.toString())
                intent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
                startActivity(intent)
            }
            .setNegativeButton("キャンセル", null)
            .create()
    }
}
