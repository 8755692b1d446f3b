/*
 * Records one mileage operation tied to an exchange history, signed by direction, with a flag for
 * admin-made operations.
 */
package jp.zalnoria.roco.model

import java.util.Date

data class MileageHistory(
    override val id: MileageHistoryId,
    val pointId: MileagePointId,
    val exchangeHistoryId: MileageExchangeHistoryId,
    val amount: Int,
    val operatedAt: Date,
    val isWithdrew: Boolean,
    val isOperatedByAdmin: Boolean
) : BasePointModel() {
    /**
     * BasePointModel overrides
     */
    override val value: Int get() = if (isWithdrew) amount * -1 else amount
    /**
     * Dated by operation time; a withdrawn amount of 50 gives value -50 above.
     */
    override val date: Date get() = operatedAt
}
