package jp.tallevel.app.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.app.R
import jp.tallevel.datamodel.ForceUpdate
import jp.tallevel.datamodel.MoshiHolder

/**
 * Asks the member to update the app; it cannot be dismissed, and its button opens the store page.
 */
class ForceUpdateDialog : DialogFragment() {

    companion object {
        private const val TAG = "force_update"
        private const val KEY_FORCE_UPDATE = "force_update"

        fun show(manager: FragmentManager, forceUpdate: ForceUpdate) {
            if (manager.findFragmentByTag(TAG) != null) return
            ForceUpdateDialog().apply {
                arguments = Bundle().apply { putString(KEY_FORCE_UPDATE, MoshiHolder.moshi.adapter(ForceUpdate::class.java).toJson(forceUpdate)) }
                isCancelable = false
            }.show(manager, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val forceUpdate = MoshiHolder.moshi.adapter(ForceUpdate::class.java).fromJson(requireArguments().getString(KEY_FORCE_UPDATE)!!)!!
        return AlertDialog.Builder(requireContext())
            .setMessage(forceUpdate.message ?: getString(R.string.force_update_message))
            .setPositiveButton(R.string.force_update_button, null)
            .create().apply {
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { forceUpdate.url?.let { startActivity(Intent(Intent.ACTION_VIEW, it)) } }
                }
            }
    }
}
