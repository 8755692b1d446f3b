/*
 * Computes an expiry date from a repeating aggregation cycle. It finds the end of the current
 * cycle relative to now, then adds a fixed offset. Both steps return null when their unit is
 * missing, and a negative cycle value also gives null. Point content is further adjusted by
 * ExpirationDateUtil.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Calendar
import java.util.Date

import jp.zalnoria.roco.datetime.ExpirationDateUtil
import jp.zalnoria.roco.define.DestinationContentTableName

data class ExpirationSetting(
    val id: Long,
    val name: String,
    private val aggregationStartDateTime: Date,
    private val aggregationCycleValue: Int,
    private val aggregationCycleUnit: DateCycle?,
    private val expirationTimeValueFromCycle: Int,
    private val expirationTimeUnitFromCycle: DateCycle?
) : Serializable {

    private fun makeCycleAddedDate(startDate: Date, cycleUnit: DateCycle, cycle: Int): Date {
        return Calendar.getInstance().apply {
            time = startDate
            // Each date is counted from the start date rather than chained from the previous end,
            // so month lengths do not accumulate drift.
            add(cycleUnit.calendarUnit, cycle)
        }.time
    }

    // 二分探索で、現在時刻より前ではない最初の集計周期の終了日を求める
    private val aggregationEndDate: Date? get() {
        val codomain = 2
        val cycleUnit = aggregationCycleUnit ?: return null
        if (aggregationCycleValue < 0) return null
        var ng = 0
        val now = Date()
        // ok doubles until its end date is no longer past, while ng holds a multiple known to be
        // past.
        var ok = codomain
        var endDate: Date = makeCycleAddedDate(aggregationStartDateTime, cycleUnit, aggregationCycleValue * ok)
        while (ng + 1 < ok) {
            if (endDate.before(now)) {
                ng = ok
                ok *= codomain
            } else {
                val test = (ok + ng)/2
                endDate = makeCycleAddedDate(aggregationStartDateTime, cycleUnit, aggregationCycleValue * test)
                val hasPast = endDate.before(now)
                if (hasPast) ng = test else ok = test
            }
            // For a monthly cycle from Jan 1 with now Mar 15, ok=2 gives Mar 1 (past) so ok=4,
            // then test 3 gives Apr 1 and the result is Apr 1.
            endDate = makeCycleAddedDate(aggregationStartDateTime, cycleUnit, aggregationCycleValue * ok)
        }
        return endDate
    }

    fun expirationDate(contentTableName: DestinationContentTableName): Date? {
        return this.aggregationEndDate?.let { aggregationEndDate ->
            val endAt = expirationTimeUnitFromCycle?.let {
                makeCycleAddedDate(aggregationEndDate, it, expirationTimeValueFromCycle)
            } ?: return null

            when (contentTableName) {
                DestinationContentTableName.Point -> {
                    ExpirationDateUtil.adjustPointExpiration(endAt)
                }
                else -> {
                    endAt
                }
            }
        }
    }
}
