/*
 * Unwraps the JSON "data" object into one Coupon; null when absent.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Coupon

data class CouponResponse (
  @SerializedName("data")
  var coupon: Coupon?
)
