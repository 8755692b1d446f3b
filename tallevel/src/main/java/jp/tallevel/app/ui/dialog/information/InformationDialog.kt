package jp.tallevel.app.ui.dialog.information

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.app.R
import jp.tallevel.app.event.TransitFromPopupDialogEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.information.InformationModule

/**
 * The start-up popup of a information item: its title and text; "more" opens the item in the app.
 */
class InformationDialog : DialogFragment() {

    companion object {
        private const val KEY_ITEM = "item"

        fun create(item: Information) = InformationDialog().apply {
            arguments = Bundle().apply { putString(KEY_ITEM, MoshiHolder.moshi.adapter(Information::class.java).toJson(item)) }
        }
    }

    private val item: Information
        get() = MoshiHolder.moshi.adapter(Information::class.java).fromJson(requireArguments().getString(KEY_ITEM)!!)!!

    fun show(manager: FragmentManager) {
        show(manager, "popup")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val item = item
        return AlertDialog.Builder(requireContext())
            .setTitle(item.title)
            .setMessage(item.body)
            .setPositiveButton(R.string.popup_more) { _, _ ->
                RxEventBus.post(TransitFromPopupDialogEvent())
                MGReBaseApplication.instance.moveUriEvent(activity, InformationModule.get().targetUrlScheme, item.id)
            }
            .setNegativeButton(R.string.popup_close, null)
            .create()
    }
}
