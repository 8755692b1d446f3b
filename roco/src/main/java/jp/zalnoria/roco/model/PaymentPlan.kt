/*
 * A serializable plan record that turns its raw interval, count, amount and currency into
 * localized display strings, with all text taken from string resources of the passed Context.
 * description wraps nameAndSummary, which joins name and summary. name pairs the rank subscription
 * name with an optional metadata display name, and summary pairs formattedPrice with
 * formattedBillingPeriod. Rank level is read from metadata on each access.
 */
package jp.zalnoria.roco.model

import android.content.Context
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.util.CurrencyFormatter
import java.io.Serializable

data class PaymentPlan(
        val id: String,
        val nickname: String,
        val active: Boolean,
        val currency: String,
        val amount: Int,
        val interval: String,
        val intervalCount: Int,
        private val metadata: Map<String, String>?) : Serializable {

    // Always read from the metadata; a value assigned through the setter is not returned.
    var rankLevel: Int? = null
        get() {
            // A missing map or key yields null, while a value that is not an integer makes toInt
            // throw NumberFormatException.
            return metadata?.get("sys.rankLevel")?.toInt()
        }

    fun description(context: Context, rankSubscriptionName: String): String {
        val summaryText = nameAndSummary(context, rankSubscriptionName)
        val descriptionText = context.getString(R.string.payment_plan_description,
                summaryText, formattedBillingPeriod(context))
        val monthlyDescriptionText = context.getString(R.string.payment_plan_month_description)
        // Only "month" gets the extra monthly line; any interval outside day, week, month and year
        // returns an empty string even though the texts above were built.
        when (interval) {
            "month" -> {
                return "$descriptionText\n$monthlyDescriptionText"
            }
            "day", "week", "year" -> return descriptionText
            else -> return ""
        }
    }

    fun formattedBillingPeriod(context: Context): String {
        val intervalStr = when (interval) {
            "day" -> context.getString(R.string.day)
            "week" -> context.getString(R.string.week)
            "month" -> context.getString(R.string.month)
            "year" -> context.getString(R.string.year)
            else -> null
        }
        // An unknown interval falls back to the bare count, so interval "quarter" with count 3
        // gives "3"; "month" with count 2 gives "2" followed by the month string.
        return intervalStr?.let {
            "${intervalCount}$it"
        } ?: "$intervalCount"
    }

    fun formattedPrice(context: Context): String {
        // Only "jpy" uses a localized label; other codes are upper-cased, so "usd" becomes "USD",
        // placed after the formatted amount.
        val currencyLabel = when (currency) {
            "jpy" -> context.getString(R.string.payment_currency_jpy)
            else -> currency.uppercase()
        }
        val numberFormater = CurrencyFormatter.format(amount)
        return "${numberFormater}${currencyLabel}"
    }

    fun name(context: Context, rankSubscriptionName: String): String {
        val displayName = metadata?.get("ui.displayName")
        // Without a "ui.displayName" entry the rank subscription name is returned alone.
        return displayName?.let {
            context.getString(R.string.payment_plan_name, rankSubscriptionName, displayName)
        } ?: rankSubscriptionName
    }

    fun nameAndSummary(context: Context, rankSubscriptionName: String): String {
        return context.getString(R.string.payment_plan_name_and_summary,
                name(context, rankSubscriptionName), summary(context))
    }

    fun summary(context: Context): String {
        return context.getString(R.string.payment_plan_summary,
                formattedPrice(context), formattedBillingPeriod(context))
    }

}
