/*
 * Checks the app's state at launch: the splash screen's theme and layout, and the global
 * configuration the application builds from its settings. The second test reads the singletons
 * AppConfig, Function, StaticWebPage and AppPreferences directly, so it relies on the application
 * having set them up before the test runs.
 */
package jp.zalnoria.roco

import android.app.NotificationManager
import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import jp.zalnoria.roco.component.activity.SplashActivity
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.define.StaticWebPage
import jp.zalnoria.roco.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric

class AppStartTest : RocoTest() {

    @Test
    fun splashShowsItsLayoutWithTheManifestTheme() {
        // setup() takes the activity through create, start and resume, so its theme and content
        // view are ready before they are read.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val colorPrimary = TypedValue().also { splash.theme.resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, it, true) }
        // The hex literal is larger than Int.MAX_VALUE, which makes it a Long, so toInt() is
        // needed to compare it with the packed ARGB in data.
        assertEquals(0xFF3F51B5.toInt(), colorPrimary.data)
        // The splash layout's root is the first child of the content frame and must be a TextView.
        assertEquals("roco", (splash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
    }

    @Test
    fun applicationSetsUpFromSettings() {
        assertEquals(listOf(Function.Feed, Function.Coupon, Function.Message, Function.Website, Function.Custom1, Function.More), AppConfig.get().tabFunctions)
        assertEquals("ブログ", Function.Custom1.info.title)
        // The URL is built on the test server's port, so static pages resolve against that server.
        assertEquals("http://127.0.0.1:${server.port()}/static/APP_INFO/TERMS_OF_USE.html", StaticWebPage.TermsOfUse.url)
        // getNotificationChannel returns null for a channel that was never created, so this proves
        // the app registered it.
        assertNotNull((app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel("local_push_notification"))
        assertEquals("1.1.0", AppPreferences.getSavedAppVersion(app))
    }
}
