/*
 * Serializable id and name pair. Coupon checks its id against CouponTypeId.Paid.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class CouponType(
        val id: Long,
        val name: String
) : Serializable
