/*
 * Handles the logout URI by posting a LogoutEvent on the shared event bus; the single instance
 * lives in the companion object behind a private constructor.
 */
package jp.tallevel.app.account

import android.net.Uri
import jp.tallevel.app.event.LogoutEvent
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.ui.util.UriModule
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * `<scheme>://logout`: logs the member out.
 */
class LogoutModule private constructor() : UriModule("logout") {
    companion object {
        private val module = LogoutModule()

        @JvmStatic
        fun getInstance() = module
    }

    override fun moveTarget(uri: Uri, listener: UriPageMoveListener) {
        // Posting is the only step; what logging out does is left to LogoutEvent subscribers.
        RxEventBus.post(LogoutEvent())
    }
}
