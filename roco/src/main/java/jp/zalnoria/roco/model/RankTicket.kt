/*
 * Turns a rank ticket's usage limit and its consumer's usage record into localized display strings
 * and a RankTicketState. The format methods read string resources through the given Context and
 * return null when the data they need is absent. status and the image URLs are recomputed from the
 * stored fields on each access.
 */
package jp.zalnoria.roco.model

import android.content.Context

import java.io.Serializable
import java.util.Date

import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.define.LimitCycle
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.define.RankTicketState
import jp.zalnoria.roco.util.MaterialLookup

data class RankTicket (
    override val id: Long,
    val name: String,
    val description: String?,
    val consumerLimit: ConsumerLimit?,
    val usedRankTicket: ConsumerUsedRankTicket?,
    private val materials: List<Material>
) : BaseModel(), Serializable {
    /**
     * Falls back to the infinite-limit string when there is no consumerLimit and also when its
     * limitCycle is null. Once passes an empty cycle text into the limit format.
     */
    fun formattedConsumerLimit(context: Context): String {
        consumerLimit?.let {
            val cycle = when (it.limitCycle) {
                LimitCycle.Once -> {
                    ""
                }
                LimitCycle.Day -> {
                    context.getString(R.string.rank_ticket_limit_cycle, context.getString(R.string.day))
                }
                LimitCycle.Month -> {
                    context.getString(R.string.rank_ticket_limit_cycle, context.getString(R.string.month))
                }
                LimitCycle.Year -> {
                    context.getString(R.string.rank_ticket_limit_cycle, context.getString(R.string.year))
                }
                null -> {
                    return context.getString(R.string.rank_ticket_consumer_limit_infinite)
                }
            }

            return context.getString(R.string.rank_ticket_consumer_limit, cycle, it.limitCount)
        }
        return context.getString(R.string.rank_ticket_consumer_limit_infinite)
    }

    fun formattedRemainingCount(context: Context): String? {
        consumerLimit?.let {
            val limitCount = it.limitCount
            // A missing usage record counts as zero uses, so a limit of 3 shows 3 of 3, and after
            // 1 use it shows 2 of 3.
            val usedCount = usedRankTicket?.count ?: 0
            val remainCount = limitCount - usedCount

            return context.getString(R.string.rank_ticket_remaining_count, remainCount, limitCount)
        }
        return null
    }

    fun formattedRemainingTime(context: Context): String? {
        usedRankTicket?.expiredAt?.let {
            // Whole seconds until expiredAt. For 3725 seconds this gives 1 hour, 2 minutes and 5
            // seconds, and hours are not wrapped at 24.
            val remainingTime = ((it.time - System.currentTimeMillis()) / 1000).toInt()
            if (remainingTime < 0) return null
            val hours = remainingTime / 3600
            val minutes = (remainingTime - (hours * 3600)) / 60
            val seconds = remainingTime % 60

            return context.getString(R.string.rank_ticket_time_remaining, hours, minutes, seconds)
        }

        return null
    }

    val listImageUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.RankTicketListImage)

    val detailImageUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.RankTicketDetailImage)

    /**
     * The checks run in order. No usage record means CanUsed. An expiry at or after now means
     * InUse, even once the count has reached the limit. Only after that is the count compared with
     * limitCount.
     */
    val status: RankTicketState
        get() {
            val usedRankTicket = this.usedRankTicket ?: return RankTicketState.CanUsed
            if (usedRankTicket.expiredAt >= Date()) {
                return RankTicketState.InUse
            }

            // Without a limit, a ticket whose use has expired can be used again.
            val consumerLimit = this.consumerLimit ?: return RankTicketState.CanUsed
            return if (usedRankTicket.count >= consumerLimit.limitCount) {
                RankTicketState.AlreadyUsed
            } else {
                RankTicketState.CanUsed
            }
        }
}
