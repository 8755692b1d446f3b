/*
 * Routes `<scheme>://login` straight to the account connection screen.
 */
package jp.tallevel.membership

import android.content.Intent
import android.net.Uri
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.ui.util.UriModule
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * `<scheme>://login`: the login screen.
 */
class LoginDeeplinkModule private constructor() : UriModule("login") {
    companion object {
        private val module = LoginDeeplinkModule()

        @JvmStatic
        fun get(): LoginDeeplinkModule = module
    }

    val targetIntent: Intent
        get() = MGReBaseApplication.instance.activityLocator.accountConnectionIntent

    /**
     * Ignores the URI's id and selects no tab. The intent is fetched anew on each call and started
     * from the listener's activity.
     */
    override fun moveTarget(uri: Uri, listener: UriPageMoveListener) {
        listener.activity.startActivity(targetIntent)
    }
}
