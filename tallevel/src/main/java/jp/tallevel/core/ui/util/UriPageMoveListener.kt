package jp.tallevel.core.ui.util

import android.app.Activity
import android.net.Uri

/**
 * The screen that carries out a routed URI: switch to `selectTabId`, then open `name`/`id`.
 */
interface UriPageMoveListener {
    val activity: Activity
    fun moveUriEvent(name: String?, id: String?, selectTabId: Int?, uri: Uri?)
}
