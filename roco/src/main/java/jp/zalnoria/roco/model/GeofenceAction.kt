/*
 * Decides whether a geofence action may run now by combining four checks: a per-cycle run limit
 * counted from ActionLimitStore, a day-of-week bitmask, a daily UTC time window and an overall
 * application date range. isValidated() is the public entry point and evaluates the checks in that
 * order, stopping at the first one that fails.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import jp.zalnoria.roco.util.ActionLimitStore

data class GeofenceAction(
    override val id: Long,
    val name: String,
    val actionTriggerType: ActionTriggerType,
    val actionType: ActionType,
    val urlType: UrlType?,
    val url: String?,
    val messageTitle: String?,
    val messageBody: String?,
    private val limitNumber: Int?,
    private val limitCycle: GeofenceActionLimitCycle?,
    private val deliveryDayOfWeek: Int,
    private val deliveryStartTime: String,
    private val deliveryEndTime: String,
    private val applicationStartDate: Date,
    private val applicationEndDate: Date,
    private val materials: List<Material>?
) : BaseModel(), Serializable {
    private var isValidatedLimit = false
    private var isValidatedDayOfWeek = false
    private var isValidatedDeliveryTime = false
    private var isValidatedDate = false
    private var isValidated = false

    @Suppress("MemberVisibilityCanBePrivate")
    fun isValidated(): Boolean {
        return isValidatedLimit() && isValidatedDayOfWeek() && isValidatedDeliveryTime() && isValidatedDate()
    }

    private fun isValidatedLimit(): Boolean {
        if (limitNumber == null) return true
        val limitNumberInt = limitNumber
        // With no limit number, or no cycle start, the action is unlimited. Otherwise the runs
        // recorded since the cycle start are counted, so with a limit of 3 the third stored run
        // blocks any further ones.
        val startDate = limitCycle?.startDate ?: return true
        val limitCount = ActionLimitStore.find(id, startDate).size
        if (limitCount >= limitNumberInt) return false
        return true
    }

    private fun isValidatedDayOfWeek(): Boolean {
        // Today passes when its rawValue shares a bit with the mask. For example, a mask of 5 and
        // a day whose rawValue is 4 give 4, which is above 0.
        return DayOfWeek.values().filter { 0 < deliveryDayOfWeek and it.rawValue }.contains(DayOfWeek.getToday())
    }

    private fun isValidatedDeliveryTime(): Boolean {
        listOf(deliveryStartTime, deliveryEndTime).map { timeString ->
            val hour = timeString.split("-")[0].toInt()
            val minute = timeString.split("-")[1].toInt()

            // Set on the current UTC date, so the window keeps its UTC day in any local zone.
            val c = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return@map c.time
        }.let {
            val startDate = it[0]
            val endDate = it[1]

            // 開始時刻が過去、 終了時刻が未来にあること
            val now = Date()

            // Both bounds are strict and set on the same UTC day, so a window such as "22-00" to
            // "02-00" never passes.
            if (startDate.before(now) && endDate.after(now)) {
                return true
            }

            return false
        }
    }

    private fun isValidatedDate(): Boolean {
        val now = Date()
        // Strict comparisons exclude the exact start and end instants.
        return applicationStartDate.before(now) && applicationEndDate.after(now)
    }

    @Suppress("unused")
    fun setValidated(isValidated: Boolean) {
        this.isValidated = isValidated
    }
}
