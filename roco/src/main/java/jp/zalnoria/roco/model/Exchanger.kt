/*
 * Models an exchange offer with its application window, the user's balance against the amount
 * needed, and image URLs looked up from its materials by key. getUnavailableExchangerStatus
 * combines the date check, shortageBalance and the checkpoint flag to give the first reason the
 * exchange cannot proceed, or null. balance, neededAmount and the flag are mutable, so the status
 * reflects their values when it is called.
 */
package jp.zalnoria.roco.model

import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup
import java.io.Serializable
import java.util.Date

data class Exchanger(
    override val id: Long,
    val exchangeSource: ExchangeSource?,
    val exchangeDestination: ExchangeDestination,
    val category: ExchangerCategory?,
    val name: String,
    val description: String,
    val applicationStartDate: Date,
    val applicationEndDate: Date,
    var balance: Int = 0,
    var neededAmount: Int = 0,
    var isAlreadyExchangedCheckpoint: Boolean = false,
    private val materials: List<Material>
) : BaseModel(), Serializable {

    fun getThumbnailImageUrl(): String? {
        return MaterialLookup.findImageUrl(materials, MaterialKey.ExchangeListImage)
    }

    fun getTopFirstImageUrl(): String? {
        return MaterialLookup.findImageUrl(materials, MaterialKey.ExchangeDetailsTopImageFirst)
    }

    val shortageBalance: Int
        get() {
            // Clamped at zero: needing 500 with balance 300 gives 200, while balance 600 gives 0.
            return Math.max(neededAmount - balance, 0)
        }

    fun isExchangeableDate(): Boolean {
        val now = Date()
        // Both bounds are strict, so a time equal to the start or end date is not exchangeable.
        return applicationStartDate < now && now < applicationEndDate
    }

    fun getUnavailableExchangerStatus(): UnavailableExchangerStatus? {
        // Checks run in this order, so an expired offer reports the period even when balance is
        // also short.
        return when {
            !isExchangeableDate() -> {
                UnavailableExchangerStatus.OutOfExchangablePeriod
            }
            shortageBalance > 0 -> {
                UnavailableExchangerStatus.ShortageBalance
            }
            isAlreadyExchangedCheckpoint -> {
                UnavailableExchangerStatus.AlreadyExchangedCheckpoint
            }
            else -> {
                null
            }
        }
    }

}
