/*
 * Gender from "male", "female" or "other"; any other string fails parsing.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

enum class Gender {
    @Json(name = "male") MALE,
    @Json(name = "female") FEMALE,
    @Json(name = "other") OTHER
}
