/*
 * A serializable subscription whose status text depends on its status and on whether it cancels at
 * period end. statusStr returns a past-due message for PastDue and otherwise defers to
 * currentPeriodEndDescription. That method fills the scheduled-to-end or automatically-extended
 * resource with formattedCurrentPeriodEnd.
 */
package jp.zalnoria.roco.model

import android.content.Context
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.util.DateFormatter
import java.io.Serializable
import java.util.Calendar
import java.util.Date

data class PaymentSubscription(
        val id: String,
        val cancelAtPeriodEnd: Boolean,
        val currentPeriodStart: Long,
        val currentPeriodEnd: Long,
        val plan: PaymentPlan,
        val status: PaymentSubscriptionStatus) : Serializable {

    val formattedCurrentPeriodEnd: String
        get() {
            // currentPeriodEnd is in epoch seconds, so it is multiplied by 1000 to give the
            // milliseconds Date expects, then formatted in the device's default time zone.
            val date = Date(currentPeriodEnd * 1000)
            val currentTimeZone = Calendar.getInstance().timeZone
            return DateFormatter.format(date, currentTimeZone)
        }

    fun statusStr(context: Context): String {
        return when (status) {
            // Past-due wins over cancelAtPeriodEnd, so no end date is shown in that case.
            PaymentSubscriptionStatus.PastDue -> {
                return context.getString(R.string.payment_plan_past_due)
            }
            else -> currentPeriodEndDescription(context)
        }
    }

    private fun currentPeriodEndDescription(context: Context): String {
        return if (cancelAtPeriodEnd) {
            context.getString(R.string.payment_plan_scheduled_to_end, formattedCurrentPeriodEnd)
        } else {
            context.getString(R.string.payment_plan_automatically_extended, formattedCurrentPeriodEnd)
        }
    }
}
