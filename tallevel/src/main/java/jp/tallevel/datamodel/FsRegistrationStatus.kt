/*
 * Registration state; any string other than the two names fails parsing.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

enum class FsRegistrationStatus {
    @Json(name = "registered") REGISTERED,
    @Json(name = "unregistered") UNREGISTERED
}
