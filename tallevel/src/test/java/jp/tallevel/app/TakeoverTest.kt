/*
 * Robolectric tests of the walkthrough's takeover page, which either takes over a member of a
 * previous app or registers a new one. TakeoverHostActivity hosts the page's fragment and counts
 * the finished callbacks. Each test puts a push token on the device, adds the fragment and sets an
 * app id in the preferences to pick the case. After tapping start, the test answers the page's
 * JavaScript, which removes the stored token in its WebView. Results are read from the stored
 * authorization and from the server's members.
 */
package jp.tallevel.app

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.ValueCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.sp.getAppId
import jp.tallevel.app.sp.setAppId
import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonItem
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonType
import jp.tallevel.walkthrough.kotlin.domain.model.PageItem
import jp.tallevel.walkthrough.kotlin.domain.model.TakeoverPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughCoordinator
import jp.tallevel.webview.ui.MGReWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.tallevel.TallevelApiServer

/** A walkthrough of one page that counts the pages finished. */
class TakeoverHostActivity : AppCompatActivity(), WalkThroughCoordinator {
    /**
     * Only the parameterless onPageFinished increments this count; the tests expect exactly 1 when
     * the page is done.
     */
    var finishedPages = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the page's views inflate with the app theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onPageFinished() {
        finishedPages++
    }

    /**
     * The other coordinator callbacks do nothing here.
     */
    override fun onPageAddIndexFinished(index: Int) {}
    override fun onPageFinished(nextPage: WalkThroughPageConfig) {}
    override fun onPageBack() {}
    override fun update() {}
    override fun onFinish() {}
    override fun showProgress(show: Boolean) {}
    override fun launchLogin() {}
}

/** The takeover page takes over the previous app's account, or starts a new one. */
@RunWith(RobolectricTestRunner::class)
class TakeoverTest {
    private lateinit var server: TallevelApiServer
    private lateinit var host: TakeoverHostActivity
    /**
     * Read from the server on every access, so a count taken after a call reflects members it has
     * added.
     */
    private val members get() = server.data().getAsJsonArray("members").map { it.asJsonObject }
    private val webView get() = host.findViewById<MGReWebView>(R.id.accountLoadWebView)

    @Before
    fun showPage() {
        server = TallevelRobolectric.boot("tallevel-seed.json")
        LoginTestSupport.givePushToken("push-takeover")
        host = Robolectric.buildActivity(TakeoverHostActivity::class.java).setup().get()
        // The page item hides its button and carries the screen-view name; the terms URL is the
        // page's web address.
        val config = TakeoverPageConfig(PageItem(ButtonItem(ButtonType.GONE), ScreenView("walkthrough_takeover")), Uri.parse("http://127.0.0.1:18310/web/terms"))
        // commitNow adds the fragment at once, so its toolbar can be read on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, config.create()).commitNow()
        assertEquals("データの引き継ぎ", host.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun start() {
        host.findViewById<android.view.View>(R.id.start_button).performClick()
    }

    /** Waits for the page to delete the previous app's token in its WebView, then lets it finish. */
    private fun tokenDeleted(after: ValueCallback<String>? = null) {
        // The wait ends on a callback that is non-null and not the same object as after, so a
        // second call cannot reuse the evaluation the first one answered.
        TallevelRobolectric.waitUntil { shadowOf(webView).lastEvaluatedJavascriptCallback.let { it != null && it !== after } }
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("localStorage.removeItem('token')"))
        // Replying null to the script callback lets the page go on to finish.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startTakesOverTheAccountOfThePreviousApp() {
        // This app id makes the start tap take over the seeded member whose token is "token-1002".
        SharedPreferencesManager.instance.setAppId("previous-app-1002")
        start()
        tokenDeleted()
        assertEquals(1, host.finishedPages)
        assertEquals("token-1002", SharedPreferencesManager.instance.userAuthorization?.accessToken)
        assertEquals(EngagementAnalyticsUtil.getUserInfo().userId, SharedPreferencesManager.instance.getAppId())
        // The second seeded member now holds the device's push token.
        assertEquals("push-takeover", members[1]["push_token"].asString)
    }

    @Test
    fun withNothingToTakeOverTheMemberConfirmsTwiceAndStartsAnew() {
        // An app id that matches no member leads to two dialogs: not found, then whether to
        // register anew.
        SharedPreferencesManager.instance.setAppId("unknown-installation")
        start()
        TallevelRobolectric.waitUntil { LoginTestSupport.dialogMessages().contains("引き継ぐ会員情報が見つかりませんでした") }
        LoginTestSupport.confirmDialog("引き継ぐ会員情報が見つかりませんでした")
        LoginTestSupport.confirmDialog("引き継がずに新規登録しますか？")
        // The callback captured here is the one for the deletion before joining, already pending
        // when the first wait runs.
        val deleteBeforeJoin = shadowOf(webView).lastEvaluatedJavascriptCallback
        tokenDeleted()
        // The second wait needs a newer evaluation, so two token deletions must happen before the
        // page finishes.
        tokenDeleted(after = deleteBeforeJoin)
        assertEquals(1, host.finishedPages)
        // Registration adds a third member, whose token becomes the stored one while the account
        // stays GUEST.
        assertEquals(3, members.size)
        assertEquals(members[2]["token"].asString, SharedPreferencesManager.instance.userAuthorization?.accessToken)
        assertEquals(AccountStatus.GUEST, SharedPreferencesManager.instance.accountStatus)
    }

    @Test
    fun aTakeoverThatFailsOnTheNetworkIsRetriedAsATakeover() {
        SharedPreferencesManager.instance.setAppId("previous-app-1002")
        // With the server stopped, the takeover call fails and the page offers "再試行".
        server.stop()
        start()
        TallevelRobolectric.waitUntil { TallevelRobolectric.texts(host).contains("再試行") }
        // The server is booted again from the seed before the retry is tapped.
        server = TallevelRobolectric.boot("tallevel-seed.json")
        assertTrue(LoginTestSupport.tap(host.window.decorView, "再試行"))
        tokenDeleted()
        assertEquals("token-1002", SharedPreferencesManager.instance.userAuthorization?.accessToken)
        // The retry is still a takeover: the token is "token-1002" and no member is added, so the
        // count stays 2.
        assertEquals(2, members.size)
    }
}
