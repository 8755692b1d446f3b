/*
 * Authorization result: token, code and pin together with the app's settings.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Authorize(val token: String, val code: String, val pin: String, val appConfigurations: AppConfigurations)
