package jp.tallevel.core.ui.navigation

import android.net.Uri

/**
 * A host that opens app links for the screens inside it.
 */
interface NavigationDeepLinkListener {
    fun callDeepLink(uri: Uri)
}
