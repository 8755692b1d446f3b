/*
 * Rank codes "regular", "silver" and "gold"; any other string fails parsing.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

enum class RankMaster {
    @Json(name = "regular") REGULAR,
    @Json(name = "silver") SILVER,
    @Json(name = "gold") GOLD
}
