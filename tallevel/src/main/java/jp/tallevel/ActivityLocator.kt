package jp.tallevel

import android.content.Intent

/**
 * The screens that the framework opens and the app supplies.
 */
interface ActivityLocator {
    val mainActivityIntent: Intent
    val walkThroughIntent: Intent
    val accountConnectionIntent: Intent
    val deepLinkEntryPointActivityIntent: Intent
    val startingActivityIntent: Intent
    fun getSignUpIntent(title: String): Intent
}
