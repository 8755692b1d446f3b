/*
 * Keeps the starting date and the limits in the fragment's arguments and builds a platform
 * DatePickerDialog from them each time the dialog is made. The listener is looked up at that
 * point, not stored, so after recreation it is whatever the current parent fragment or activity
 * is. If neither implements DatePickerListener, the chosen date is dropped.
 */
package jp.tallevel.core.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * A date picker between two times; the chosen date goes to the parent fragment (or the activity)
 * as a [DatePickerListener].
 */
class DatePickerDialogFragment : DialogFragment() {

    interface DatePickerListener {
        fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int)
    }

    companion object {
        private const val KEY_YEAR = "year"
        private const val KEY_MONTH = "month"
        private const val KEY_DAY = "day"
        private const val KEY_MIN = "min"
        private const val KEY_MAX = "max"

        /** [month] counts from 0; [min] and [max] are times in milliseconds. */
        fun newInstance(year: Int, month: Int, day: Int, min: Long, max: Long) = DatePickerDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_YEAR, year)
                putInt(KEY_MONTH, month)
                putInt(KEY_DAY, day)
                putLong(KEY_MIN, min)
                putLong(KEY_MAX, max)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // When both implement the listener, the parent fragment receives the date, not the
        // activity.
        val listener = parentFragment as? DatePickerListener ?: activity as? DatePickerListener
        // The month reported to the listener also counts from 0, as the platform picker gives it.
        return DatePickerDialog(requireContext(), { _, year, month, day ->
            listener?.onDatePickerDialogPositiveClicked(year, month, day)
        }, args.getInt(KEY_YEAR), args.getInt(KEY_MONTH), args.getInt(KEY_DAY)).apply {
            datePicker.minDate = args.getLong(KEY_MIN)
            datePicker.maxDate = args.getLong(KEY_MAX)
        }
    }
}
