package jp.tallevel.app.ui.dialog.news

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.app.R
import jp.tallevel.app.event.TransitFromPopupDialogEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.information.InformationModule

/**
 * The start-up popup of a news item: its title and text; "more" opens its link, or the item in the app.
 */
class NewsDialog : DialogFragment() {

    companion object {
        private const val KEY_ITEM = "item"

        fun create(item: News) = NewsDialog().apply {
            arguments = Bundle().apply { putString(KEY_ITEM, MoshiHolder.moshi.adapter(News::class.java).toJson(item)) }
        }
    }

    private val item: News
        get() = MoshiHolder.moshi.adapter(News::class.java).fromJson(requireArguments().getString(KEY_ITEM)!!)!!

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
                if (item.url != null) MGReBaseApplication.instance.moveUriEvent(activity, item.url.toString(), null)
                else MGReBaseApplication.instance.moveUriEvent(activity, InformationModule.get().targetUrlScheme, item.id)
            }
            .setNegativeButton(R.string.popup_close, null)
            .create()
    }
}
