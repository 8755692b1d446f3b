package jp.zalnoria.roco.model

/**
 * id is compared as an Int against CouponTypeId.Paid in Coupon.
 */
data class CouponType(
        val id: Long,
        val name: String
)
