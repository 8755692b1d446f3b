/*
 * Models one coupon built from its fields plus a list of per-consumer redemption records, and
 * works out its expiry and used state from those records. Records are sorted with used ones first,
 * then by expiry, and expired records are dropped before the first one is read. Infinite coupons
 * skip the records and use infiniteCouponIsUsed instead. Display strings and image URLs come from
 * materials through MaterialLookup, the expiration label is built from Android string resources,
 * and changes are announced on the default EventBus.
 */
package jp.zalnoria.roco.model

import android.content.Context
import android.text.format.DateFormat
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.util.DateConverter
import jp.zalnoria.roco.define.CouponTypeId
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup
import jp.zalnoria.roco.model.event.CouponExpiredEvent
import jp.zalnoria.roco.model.event.CouponToggleClipEvent
import jp.zalnoria.roco.model.event.CouponUseEvent
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

data class Coupon(
        override val id: Long,

        val category: CouponCategory,

        val couponName: String,

        val expirationMinute: Int,

        val applicationStartDate: Date,

        private val materials: List<Material>,

        val type: CouponType,

        val productName: String,

        var isClipped: Boolean,

        val isInfinite: Boolean,

        private var consumerCoupons: List<ConsumerCoupon>,

        val applicationEndDate: Date,

        /**
         * 永久クーポンの場合に使用済みかのフラグ
         */
        var infiniteCouponIsUsed: Boolean
) : BaseModel(), Serializable {

    /**
     * Keeps only used records whose expiresAt is already in the past, in sortedConsumerCoupons
     * order.
     */
    fun getExpiredConsumerCoupons(): List<ConsumerCoupon> =
            sortedConsumerCoupons.filter { it.isUsed && it.expiresAt != null && it.expiresAt < Date() }

    /**
     * sortedByDescending is stable, so used records come first and each group keeps its expiresAt
     * order, with nulls first. Example: (unused 10:00), (used 12:00), (used 9:00) becomes (used
     * 9:00), (used 12:00), (unused 10:00).
     */
    private val sortedConsumerCoupons: List<ConsumerCoupon>
        get() = consumerCoupons.sortedBy { it.expiresAt }
                .sortedByDescending { it.isUsed }

    /**
     * Computed again on each access. Records without an expiry are treated as never expiring and
     * are kept.
     */
    private val sortedDateFilteredConsumerCoupons: List<ConsumerCoupon>
        get() = sortedConsumerCoupons.filter {
            val couponExpiredAt = it.expiresAt
            couponExpiredAt == null || couponExpiredAt > Date()
        }

    /*
     * 有効期限 ( expiresAt ) は複数あるので、期限内で先頭のものを返す
     * 永久クーポンの場合は null
     */
    fun getExpiresAt(): Date? {
        // For a normal coupon, the result is the first unexpired record after sorting. Because
        // used records sort first, a used record can win over an unused one that expires sooner.
        // The result is null when no record remains or when that first record has no expiry.
        return when {
            // 永久クーポンの場合
            isInfinite -> null
            // 通常クーポンの場合
            isInfinite.not() -> sortedDateFilteredConsumerCoupons.firstOrNull()?.expiresAt
            else -> null
        }


    }


    /**
     * クーポンが使用済みか
     */
    fun getIsUsed(): Boolean {
        // Reads the same first record as getExpiresAt, so the two always describe the same record.
        // The result is false when no unexpired record exists.
        return when {
            // 永久クーポンの場合 ( isUsed )
            isInfinite -> infiniteCouponIsUsed
            // 通常クーポンの場合
            isInfinite.not() -> sortedDateFilteredConsumerCoupons.firstOrNull()?.isUsed ?: false
            else -> false
        }
    }

    /**
     * Returns only unexpired, unused records, in sorted order.
     */
    fun getUnusedConsumerCoupons(): List<ConsumerCoupon> = sortedDateFilteredConsumerCoupons.filter { !it.isUsed }

    /**
     * 有効期限を持っていないか判別
     */
    val shouldCheckExpiration: Boolean
        get() {
            // Looks only at the first record of the full sorted list, expired ones included.
            val firstConsumerCoupon = sortedConsumerCoupons.firstOrNull()
            // 期限持っていない時は null なので
            return firstConsumerCoupon != null && firstConsumerCoupon.expiresAt != null
        }

    fun removeConsumerCoupon(consumerCoupon: ConsumerCoupon) {
        // Drops every record with a matching id and replaces the list instead of changing it in
        // place.
        consumerCoupons = consumerCoupons.filter { it.id != consumerCoupon.id }
    }

    /**
     * Each material getter runs a new lookup on every access and caches nothing.
     */
    val mainImagelUrl: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.CouponMainImage)
        }

    val numberText: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.CouponNumberText)
        }

    val description: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.CouponDescriptionText)
        }

    val descriptionImagelUrl: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.CouponDescriptionImage)
        }

    val noticeText: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.CouponNoticeText)
        }

    val confirmationTitleText: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.CouponConfirmationTitleText)
        }

    val confirmationBodyText: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.CouponConfirmationBodyText)
        }

    val listNumberImagelUrl: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.CouponListNumberImage)
        }

    val detailsNumberImagelUrl: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.CouponDetailsNumberImage)
        }

    fun getFormattedExpirationDate(context: Context): String {
        var newExpirationDate = getFormattedApplicationEndDate(context)
        val nearestExpiration = getExpiresAt()

        // Only Paid coupons that have an unexpired expiry replace the end-date text, and they show
        // whichever date is earlier. Example: end 03/31, expiry 03/10 shows 03/10.
        if (type.id.toInt() == CouponTypeId.Paid.rawValue && nearestExpiration != null) {
            // 適用終了日と有効期限のうち早い方を表示する
            val date: Date = if (applicationEndDate.before(nearestExpiration)) {
                DateConverter.convert(applicationEndDate)
            } else {
                DateConverter.convert(nearestExpiration)
            }
            newExpirationDate = context.getString(R.string.coupon_expires, DateFormat.format("yyyy/MM/dd kk:mm", date).toString())
        }
        // Joins the expiry text with the usage-limit text.
        return context.getString(R.string.coupon_expiration_date_text_format, newExpirationDate, context.getString(getUsageLimitNumberTextRes()))
    }

    private fun getFormattedApplicationEndDate(context: Context): String {
        // The calendar is lenient, so day 0 rolls back to 2099-12-31 00:00. End dates on or after
        // that show the infinite-expiry text.
        val defaultExpiredDate = GregorianCalendar(2100, Calendar.JANUARY, 0, 0, 0, 0)
        val date = DateConverter.convert(this.applicationEndDate)
        return if (date.before(defaultExpiredDate.time)) {
            context.getString(R.string.coupon_expires, DateFormat.format("yyyy/MM/dd kk:mm", date).toString())
        } else {
            context.getString(R.string.coupon_expire_date_infinite)
        }
    }

    private fun getUsageLimitNumberTextRes() = if (isInfinite) R.string.coupon_any_number_of_times else R.string.coupon_one_time_only


    fun toggleClipped() {
        // Changes only the local flag. Listeners are told only when notifyToggleClip is called.
        isClipped = !isClipped
    }

    /**
     * Event
     */

    fun notifyUse() {
        // Subscribers receive this same instance.
        EventBus.getDefault().post(CouponUseEvent(this))
    }

    fun notifyToggleClip() {
        EventBus.getDefault().post(CouponToggleClipEvent(this))
    }

    fun notifyExpired() {
        EventBus.getDefault().post(CouponExpiredEvent(this))
    }

}
