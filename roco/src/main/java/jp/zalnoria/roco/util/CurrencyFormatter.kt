package jp.zalnoria.roco.util

import java.text.NumberFormat
import java.util.Locale

object CurrencyFormatter {
    /** 1000 gives "1,000". */
    fun format(amount: Int): String = NumberFormat.getNumberInstance(Locale.JAPAN).format(amount)
}
