package jp.zalnoria.roco.util

import java.util.Date

object DateConverter {
    /** The server's dates are instants, shown in the device's zone as they are: a copy, so the model stays unchanged. */
    fun convert(date: Date): Date = Date(date.time)
}
