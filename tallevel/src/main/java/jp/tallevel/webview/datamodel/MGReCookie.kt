/*
 * Moshi-generated JSON model of one cookie. Absent domain, path and expires take their defaults,
 * and the three nullable flags stay null.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MGReCookie(
    val domain: String = "",
    val name: String,
    val value: String,
    val path: String = "/",
    val expires: String = "",
    val maxAge: Long? = null,
    val secure: Boolean? = null,
    val httpOnly: Boolean? = null
)
