package jp.tallevel.membership.domain.model

import com.squareup.moshi.Json

/**
 * Text colour on the member card image.
 */
enum class MembershipTextColorType {
    @Json(name = "light") LIGHT,
    @Json(name = "dark") DARK
}
