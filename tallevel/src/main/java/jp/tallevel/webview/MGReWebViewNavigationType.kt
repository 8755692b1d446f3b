package jp.tallevel.webview

/**
 * The navigation bar of the in-app browser.
 */
enum class MGReWebViewNavigationType { UNDEFINED, NONE }
