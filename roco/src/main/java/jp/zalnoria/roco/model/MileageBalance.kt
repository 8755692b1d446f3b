/*
 * Holds one mileage deposit and its remaining balance, exposed to point lists as a negated value,
 * e.g. balance 300 gives -300.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date

data class MileageBalance(
    override val id: MileageBalanceId,
    val pointId: MileagePointId,
    val deposit: Int,
    var balance: Int,
    val depositedAt: Date,
    val expiredAt: Date
) : BasePointModel(), Serializable {
    /**
     * BasePointModel overrides
     */
    override val value: Int get() = balance * -1
    /**
     * Entries are dated by expiry, so depositedAt plays no part in list ordering.
     */
    override val date: Date get() = expiredAt
}
