package jp.zalnoria.roco.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    fun toDisplayDate(date: Date): String = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(date)

    fun toDisplayString(date: Date): String = toDisplayDate(date)

    /** The date moved by [days] days. */
    fun shift(date: Date, days: Int): Date = Calendar.getInstance().apply {
        time = date
        add(Calendar.DAY_OF_MONTH, days)
    }.time
}
