/*
 * Routes `<scheme>://<path>`, with the scheme read anew on every access; path "item" gives
 * "<scheme>://item".
 */
package jp.tallevel.core.ui.util

import jp.tallevel.core.toolkit.UrlSchemeUtil

/**
 * A [UriModelListener] for `<app scheme>://<path>`.
 */
abstract class UriModule(private val path: String, override val selectTabId: Int? = null) : UriModelListener {
    override val targetUrlScheme: String
        get() = UrlSchemeUtil.getScheme() + "://" + path
}
