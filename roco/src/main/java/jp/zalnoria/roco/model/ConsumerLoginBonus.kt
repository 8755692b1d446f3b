/*
 * Keeps login dates as raw strings and parses them into a new Date list on every read.
 */
package jp.zalnoria.roco.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

import jp.zalnoria.roco.util.DateParser

/**
 * コンシューマ ログインボーナス
 */
data class ConsumerLoginBonus(
    val loggedInCount: Int,
    @SerializedName("loggedInDates")
    private val loggedInDatesStrs: List<String>
) : Serializable {
    val loggedInDates: List<Date>
        get() {
            return mutableListOf<Date>().apply {
                for (ds in loggedInDatesStrs) {
                    // Entries the parser returns null for are dropped, so the result may hold
                    // fewer items than the input.
                    DateParser.parse(ds)?.run { add(this) }
                }
            }
        }
}
