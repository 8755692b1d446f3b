/*
 * Checks how links and notifications are routed through the launcher activity while a member is
 * signed in on the stubbed API server. enter builds the launcher on an intent, advances the clock
 * by its splash timeout, waits until it finishes and returns the intent it started next. The tests
 * then build MainActivity on that intent, or hand it to a running one, and read the bottom tab
 * after 600 ms of looper time. Dynamic links are simulated with DynamicLinkData serialized into
 * the extra that Firebase Dynamic Links reads; push messages go straight to the notification
 * service.
 */
package jp.tallevel.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.service.NotificationService
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.version.kotlin.VersionActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.tallevel.TallevelApiServer

/** Dynamic links, app links, push notifications and the logout link of a member. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private lateinit var server: TallevelApiServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun startServer() {
        server = TallevelRobolectric.boot("tallevel-seed.json")
        TallevelRobolectric.signIn("token-1001")
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The launcher on [intent]: the screen it starts once it is done. */
    private fun enter(intent: Intent): Intent? {
        val entry = Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DeepLinkEntryPointActivity.SPLASH_TIMEOUT))
        TallevelRobolectric.waitUntil { entry.isFinishing }
        // Null when the launcher started nothing; callers that need a screen use !!.
        return shadowOf(entry).nextStartedActivity
    }

    private fun selectedTab(main: MainActivity): Int {
        // The tab is read only after 600 ms of the main looper's clock, so a selection posted with
        // a delay has been applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return main.bindingForTesting.bottomNavigation.selectedItemId
    }

    /** The intent with which Play services hands a followed dynamic link to the app. */
    private fun dynamicLink(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link)).also {
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(link, link, 0, 0L, Bundle(), null), it, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
    }

    @Test
    fun dynamicLinkOpensItsTabAndAmazonPayReturnsToTheShop() {
        // The https dynamic link is rewritten to the app's own scheme with its query kept, and
        // MainActivity built on it selects the coupon tab.
        val next = enter(dynamicLink("https://tallevel.page.link/coupon?from=mail"))!!
        assertEquals("tallevel://coupon?from=mail", next.dataString)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(R.id.menu_coupon, selectedTab(main))

        // A link on the return path goes to the web view instead, with the unchanged link passed
        // in the uri extra.
        val shop = enter(dynamicLink("https://tallevel.page.link/amazon_pay/return?order=7"))!!
        assertEquals(MGReWebViewActivity::class.java.name, shop.component!!.className)
        assertEquals("https://tallevel.page.link/amazon_pay/return?order=7", shop.getParcelableExtra<Uri>("uri").toString())
    }

    @Test
    fun linksMoveTheRunningMainScreenOpenTheVersionScreenOrACustomTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent()).setup()
        // A main screen created from createIntent starts on the contents tab; each launcher result
        // passed to newIntent then moves this same instance.
        assertEquals(R.id.menu_contents, selectedTab(controller.get()))
        controller.newIntent(enter(Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://store")))!!)
        assertEquals(R.id.menu_store, selectedTab(controller.get()))
        controller.newIntent(enter(Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://version")))!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VersionActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)

        // An https address outside the app's scheme ends in a plain ACTION_VIEW for that address,
        // started on the application.
        controller.get().callDeepLink(Uri.parse("https://example.com/sale"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val tab = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("https://example.com/sale", tab.dataString)
    }

    @Test
    fun eachPushNotificationOpensItsOwnPageAndARenewedTokenIsSent() {
        val service = Robolectric.setupService(NotificationService::class.java)
        // Two messages with different ids and pages; the checks below use only id 42, so each
        // message must post its own notification rather than replace the other.
        for ((id, uri) in listOf("42" to "tallevel://coupon", "43" to "tallevel://store")) {
            service.onMessageReceived(
                RemoteMessage.Builder("100000000000@fcm.googleapis.com")
                    .setData(mapOf("notification_id" to id, "title" to "セール", "body" to "本日限り", "uri" to uri))
                    .build()
            )
        }
        val notification = shadowOf(manager).getNotification(42)
        assertEquals("セール", notification.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(shadowOf(notification.contentIntent).isImmutable)

        // Opening the saved content intent through the launcher selects the coupon tab and marks
        // only id 42 as read.
        val main = Robolectric.buildActivity(MainActivity::class.java, enter(shadowOf(notification.contentIntent).savedIntent)).setup().get()
        assertEquals(R.id.menu_coupon, selectedTab(main))
        assertEquals(setOf("42"), SharedPreferencesManager.instance.preferences.getStringSet("read_notification_ids", null))

        // The token is given before onNewToken so that the renewed value is the one sent; the wait
        // ends once the server's first member holds it.
        LoginTestSupport.givePushToken("push-renewed")
        service.onNewToken("push-renewed")
        TallevelRobolectric.waitUntil { server.data().getAsJsonArray("members")[0].asJsonObject["push_token"]?.asString == "push-renewed" }
    }

    @Test
    fun logoutLinkEndsTheSessionAndClearsNotifications() {
        // A notification posted before the logout link must be gone afterwards; selectedTab is
        // called only to advance the looper until the logout has run.
        manager.notify(7, Notification())
        val main = Robolectric.buildActivity(MainActivity::class.java, enter(Intent(Intent.ACTION_VIEW, Uri.parse("tallevel://logout")))).setup().get()
        selectedTab(main)
        assertFalse(AccountManager.isAuthorized())
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
