package jp.tallevel.webview.datamodel

/**
 * What a WebView sends to log in on one domain: query parameters, headers and cookies.
 */
data class MGReSso(
    val domain: String,
    val queryParameters: Map<String, String>?,
    val headers: Map<String, String>? = null,
    val cookies: Map<String, String>? = null
)
