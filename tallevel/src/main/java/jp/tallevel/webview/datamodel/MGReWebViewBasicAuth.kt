/*
 * JSON model of basic-auth credentials for one domain; realm defaults to empty.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MGReWebViewBasicAuth(val domain: String, val username: String, val password: String, val realm: String = "")
