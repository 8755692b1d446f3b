/*
 * Login account: status must be a known value; code and pin may be null.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class AuthAccount(val status: AccountStatus, val code: String?, val pin: String?) : DataModel
