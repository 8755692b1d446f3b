/*
 * JSON model of a site's host, whether it uses SSO, and optional basic credentials whose realm may
 * be null.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MGReWebsite(val host: String, val sso: Boolean, val authentication: Authentication?) {
    @JsonClass(generateAdapter = true)
    data class Authentication(val user: String, val password: String, val realm: String? = null)
}
