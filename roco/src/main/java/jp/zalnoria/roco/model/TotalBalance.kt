/*
 * Wraps an integer balance, and CurrencyFormatter produces its text, so the stored value stays
 * raw.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.util.CurrencyFormatter

data class TotalBalance(val balance: Int) : Serializable {
    // 表示用に整形した残高
    fun getFormattedBalance(): String = CurrencyFormatter.format(balance)
}
