package jp.tallevel.core.manager

import android.net.Uri
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * Routes URIs to the modules registered at start: the first module that claims a URI moves to it;
 * a URI that no module claims is handed on to be opened in the browser.
 */
class UriPageMoveManager private constructor() {

    var targetListener: List<UriModelListener> = listOf()
        private set

    companion object {
        @JvmStatic
        val uriPageMoveManager = UriPageMoveManager()

        @JvmStatic
        fun init(modules: List<UriModelListener>) {
            uriPageMoveManager.targetListener = modules.toList()
        }

        @JvmStatic
        fun openUri(uri: Uri, listener: UriPageMoveListener) {
            val module = uriPageMoveManager.targetListener.firstOrNull { it.isTarget(uri) }
            if (module != null) {
                module.moveTarget(uri, listener)
            } else {
                listener.moveUriEvent(uri.toString(), null, null, uri)
            }
        }

        @JvmStatic
        fun containsUriModelListener(type: Class<*>): Boolean =
            uriPageMoveManager.targetListener.any { type.isInstance(it) }
    }
}
