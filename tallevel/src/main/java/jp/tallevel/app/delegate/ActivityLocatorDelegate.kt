/*
 * Supplies the ActivityLocator interface with intents for this app's screens. Each property is a
 * getter, so every access builds a fresh Intent.
 */
package jp.tallevel.app.delegate

import android.content.Intent
import android.net.Uri
import jp.tallevel.ActivityLocator
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * The app's screens for the framework: the main screen, the walkthrough, the entry point, login and
 * sign-up.
 */
object ActivityLocatorDelegate : ActivityLocator {
    override val mainActivityIntent: Intent
        get() = MainActivity.createIntent()

    override val walkThroughIntent: Intent
        get() = WalkThroughActivity.createIntent()

    override val accountConnectionIntent: Intent
        get() = AccountConnectionActivity.createIntent()

    override val deepLinkEntryPointActivityIntent: Intent
        get() = DeepLinkEntryPointActivity.createIntent()

    /**
     * The starting screen is the deep-link entry point, the same activity as
     * deepLinkEntryPointActivityIntent.
     */
    override val startingActivityIntent: Intent
        get() = DeepLinkEntryPointActivity.createIntent()

    /**
     * Opens the registration_url string resource in the web view screen, with the caller's title.
     */
    override fun getSignUpIntent(title: String): Intent =
        MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(R.string.registration_url)), title = title)
}
