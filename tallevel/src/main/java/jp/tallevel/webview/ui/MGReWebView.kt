/*
 * A WebView that turns on JavaScript and DOM storage as it is built. The @JvmOverloads constructor
 * lets layouts inflate it with attributes.
 */
package jp.tallevel.webview.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The app's WebView: JavaScript and DOM storage on.
 */
@SuppressLint("SetJavaScriptEnabled")
class MGReWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
