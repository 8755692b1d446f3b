package jp.tallevel.datamodel

import com.squareup.moshi.Json

/**
 * The member's status; `statusString` is its JSON form.
 */
enum class AccountStatus(val statusString: String) {
    @Json(name = "guest") GUEST("guest"),
    @Json(name = "provisional") PROVISIONAL("provisional"),
    @Json(name = "regular") REGULAR("regular")
}
