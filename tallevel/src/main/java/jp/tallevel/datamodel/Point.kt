/*
 * A point amount with its expiries; an absent list gives an empty list, and dates are RFC 3339.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass
import java.util.Date

data class Point(val amount: Int, val expiries: List<Expiry> = listOf()) {
    @JsonClass(generateAdapter = true)
    data class Expiry(val date: Date, val message: String)
}
