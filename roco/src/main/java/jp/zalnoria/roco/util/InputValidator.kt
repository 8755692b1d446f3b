package jp.zalnoria.roco.util

import android.widget.Spinner
import java.util.GregorianCalendar

/**
 * The input rules of the app's forms.
 */
object InputValidator {
    fun containsWhiteSpace(text: String): Boolean = text.any { it.isWhitespace() }

    /** Text that holds only white space, which would look empty. */
    fun isWhiteSpace(text: String): Boolean = text.isNotEmpty() && text.isBlank()

    fun isEmail(text: String): Boolean = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(text)

    /** Full-width katakana, with the long vowel mark. */
    fun isKatakana(text: String): Boolean = Regex("^[\\u30A0-\\u30FF]+$").matches(text)

    fun isPhoneNumber(text: String): Boolean = Regex("^0\\d{9,10}$").matches(text)

    fun isPostCode(text: String): Boolean = Regex("^\\d{7}$").matches(text)

    fun isRestoreNumber(text: String): Boolean = Regex("^\\d{10}$").matches(text)

    fun isRestorePin(text: String): Boolean = Regex("^\\d{4}$").matches(text)

    /** Position 0 of a date spinner is its "not chosen" entry: a date is selected when no part is on it. */
    fun isDateSelected(year: Spinner, month: Spinner, day: Spinner): Boolean =
        listOf(year, month, day).all { it.selectedItemPosition != 0 }

    /** The chosen parts make a day of the calendar: 2001-02-29 does not. */
    fun isDateNotDefault(year: Spinner, month: Spinner, day: Spinner): Boolean = try {
        GregorianCalendar().apply {
            isLenient = false
            set(year.selectedItem.toString().toInt(), month.selectedItem.toString().toInt() - 1, day.selectedItem.toString().toInt())
        }.time
        true
    } catch (e: IllegalArgumentException) {
        false
    }
}
