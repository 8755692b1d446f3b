package jp.zalnoria.roco.define;

import com.google.gson.annotations.SerializedName;

// Webタイプ
//
// WebView: アプリ内のWebView
// Browser: アプリ内のChromeCustomTab
// ExternalBrowser: アプリ外の通常ブラウザ
//
public enum WebType {
    /**
     * Gson uses these camelCase names; an unlisted string deserializes to null.
     */
    @SerializedName("webView")
    WebView,

    @SerializedName("browser")
    Browser,

    @SerializedName("externalBrowser")
    ExternalBrowser
}
