package jp.tallevel.core.ui.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * A module that claims the app-scheme URIs starting with [targetUrlScheme]: it moves to its tab
 * and, for a URI with an `id`, builds the detail screen's intent.
 */
interface UriModelListener {
    val targetUrlScheme: String

    /** The bottom tab that shows this module, if any. */
    val selectTabId: Int?
        get() = null

    fun isTarget(uri: Uri): Boolean = uri.toString().substringBefore("?") == targetUrlScheme

    fun moveTarget(uri: Uri, listener: UriPageMoveListener) {
        val id = uri.getQueryParameter("id")
        listener.moveUriEvent(if (id != null) targetUrlScheme else null, id, selectTabId, uri)
    }

    fun getTargetDetailIntent(activity: Activity?, uri: String?, id: String?): Intent? = null
}
