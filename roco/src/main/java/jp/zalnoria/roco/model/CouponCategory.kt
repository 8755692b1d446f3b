/*
 * Serializable id and name pair for the category a Coupon belongs to.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class CouponCategory(
        val id: Long,
        val name: String
) : Serializable
