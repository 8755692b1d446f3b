/*
 * JSON model of a shop login: mail address and password.
 */
package jp.tallevel.webview.datamodel.ec

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FutureShopSecret(val mailaddr: String, val password: String)
