package jp.zalnoria.roco.component.fragment

import android.content.DialogInterface
import android.support.v4.app.DialogFragment

/**
 * Base of the app's dialogs: the hosting activity hears when one is cancelled or dismissed.
 */
abstract class BaseDialogFragment : DialogFragment() {

    interface DialogListener {
        fun onCancel() {}
        fun onDismiss() {}
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (activity as? DialogListener)?.onCancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? DialogListener)?.onDismiss()
    }
}
