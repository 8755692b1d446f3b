package jp.tallevel.core.toolkit.customtabsclient

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Builds the Custom Tabs that open web pages outside the app.
 */
object ChromeCustomTabsHelper {
    /** A tab that stays in the calling activity's task. */
    @JvmStatic
    fun createCustomTabsIntentAffinity(activity: Activity): CustomTabsIntent =
        CustomTabsIntent.Builder().setShowTitle(true).build()

    /** A tab started from a context outside any activity, in a task of its own. */
    @JvmStatic
    fun createCustomTabsIntent(context: Context): CustomTabsIntent =
        CustomTabsIntent.Builder().setShowTitle(true).build().also {
            it.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
}

fun CustomTabsIntent.launchUri(context: Context, uri: Uri) {
    launchUrl(context, uri)
}
