/*
 * Ways that detail information can be shown as web content.
 */
package jp.zalnoria.roco.define;

/**
 * 詳細情報 WebType
 */
public enum DetailWebType {
    None,
    Webview,
    ExternalBrowser,
    Browser,
}
