package jp.tallevel.datamodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * What the membership tab shows besides the card: the coupon notice.
 */
data class Membership(val coupon: CouponObject?) : DataModel {
    @JsonClass(generateAdapter = true)
    data class CouponObject(val backgroundColor: String, val label: String, val textColorStyle: TextColorStyle, val hasCoupon: Boolean)
}

enum class TextColorStyle {
    @Json(name = "light") LIGHT,
    @Json(name = "dark") DARK
}
