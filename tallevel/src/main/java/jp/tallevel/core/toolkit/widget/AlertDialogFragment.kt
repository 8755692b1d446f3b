/*
 * Builds an alert from texts kept in the fragment's arguments and forwards button taps to a
 * listener. newInstance stores the texts and sets the listener, and onCreateDialog reads the texts
 * back each time the dialog is built, so the texts survive the fragment being recreated. The
 * listener lives only in an instance field, not in the arguments. Every overload of newInstance
 * ends in the first one, which leaves the title null unless given.
 */
package jp.tallevel.core.toolkit.widget

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.R

/**
 * The app's alert: a message, an optional title, a positive button ("OK" unless named) and an
 * optional negative one, reported to [dialogListener].
 */
class AlertDialogFragment : DialogFragment() {

    interface DialogListener {
        fun onPositiveButtonClick()
        fun onNegativeButtonClick()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            title: String?,
            message: String?,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            listener: DialogListener? = null
        ) = AlertDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
                putString(KEY_POSITIVE, positiveButtonText)
                putString(KEY_NEGATIVE, negativeButtonText)
            }
            dialogListener = listener
        }

        @JvmStatic
        fun newInstance(message: String) = newInstance(null, message)

        @JvmStatic
        fun newInstance(message: String, listener: DialogListener) = newInstance(null, message, listener = listener)
    }

    @set:JvmName("dialogListenerValue")
    var dialogListener: DialogListener? = null

    /**
     * Returns this, so the call chains between newInstance and showDialog, as FragmentBase does.
     */
    fun setDialogListener(listener: DialogListener?): AlertDialogFragment {
        dialogListener = listener
        return this
    }

    fun showDialog(manager: FragmentManager, tag: String?) {
        show(manager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_POSITIVE) ?: getString(R.string.ok)) { _, _ -> dialogListener?.onPositiveButtonClick() }
        // An empty title counts as no title, so no title bar is shown.
        args.getString(KEY_TITLE)?.takeIf { it.isNotEmpty() }?.let { builder.setTitle(it) }
        // Without a negative text the dialog has only the positive button, and
        // onNegativeButtonClick is never called.
        args.getString(KEY_NEGATIVE)?.let { builder.setNegativeButton(it) { _, _ -> dialogListener?.onNegativeButtonClick() } }
        return builder.create()
    }
}
