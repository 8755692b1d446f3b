/*
 * Unwraps the JSON "data" array into CouponCategory items; null when the key is missing.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.CouponCategory

data class CouponCategoriesResponse (
  @SerializedName("data")
  var couponCategories: List<CouponCategory>?
)
