/*
 * One shared module for the "version" key that, when a URI matches, starts the version screen from
 * the listener's activity.
 */
package jp.tallevel.version

import android.net.Uri
import jp.tallevel.app.ui.version.kotlin.VersionActivity
import jp.tallevel.core.ui.util.UriModule
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * The version screen, reached by `<scheme>://version`.
 */
class VersionModule private constructor() : UriModule("version") {
    companion object {
        private val module = VersionModule()

        @JvmStatic
        fun get(): VersionModule = module
    }

    /**
     * The URI itself is not read; every match opens the same screen.
     */
    override fun moveTarget(uri: Uri, listener: UriPageMoveListener) {
        listener.activity.startActivity(VersionActivity.createIntent())
    }
}
