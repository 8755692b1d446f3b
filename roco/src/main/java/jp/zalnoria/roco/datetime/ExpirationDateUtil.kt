package jp.zalnoria.roco.datetime

import java.util.Calendar
import java.util.Date

object ExpirationDateUtil {
    /** Points stay valid to the end of their last day: 23:59:59.999 of that date. */
    fun adjustPointExpiration(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }.time
}
