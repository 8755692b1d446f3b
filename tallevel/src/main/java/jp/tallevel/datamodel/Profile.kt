/*
 * Member profile: gender and address are required; birthDate is RFC 3339 or null.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Profile(val gender: Gender, val birthDate: Date?, val nickname: String?, val address: Address) {
    data class Address(val prefecture: String?, val zipcode: String?)
}
