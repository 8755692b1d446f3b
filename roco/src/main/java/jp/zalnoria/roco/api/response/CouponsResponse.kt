/*
 * Unwraps the JSON "data" array into Coupon items; null when absent.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Coupon

data class CouponsResponse (
  @SerializedName("data")
  var coupons: List<Coupon>?
)
