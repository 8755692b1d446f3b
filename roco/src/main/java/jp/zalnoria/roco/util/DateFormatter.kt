package jp.zalnoria.roco.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {
    fun format(date: Date, timeZone: TimeZone): String =
        SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).apply { this.timeZone = timeZone }.format(date)
}
