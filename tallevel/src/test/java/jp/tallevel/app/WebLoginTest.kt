/*
 * Tests the app's web login against the stub API server, judging by what the server stores for
 * each member. Custom-scheme URLs opened in the walkthrough's start page sign a member in or join
 * a new guest. The in-app browser posts single sign-on data to partner pages. Each test boots a
 * fresh server from a seed resource and stops it afterwards. PostRecordingWebView is used only
 * where a test's Config names it, replacing WebView's postUrl so the post is kept instead of
 * loaded.
 */
package jp.tallevel.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import jp.tallevel.app.profile.CustomProfileActivity
import jp.tallevel.app.sp.getAppId
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.walkthrough.ui.startupselect.webview.StartUpWebViewFragment
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.MGReWebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import stubs.server.tallevel.TallevelApiServer

/** A WebView that keeps what it was asked to post. */
@Implements(WebView::class)
class PostRecordingWebView : ShadowWebView() {
    /**
     * Null until postUrl runs; only the last post is kept, with its body decoded as UTF-8.
     */
    var posted: Pair<String, String>? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        posted = url to String(postData)
    }
}

/** The app's web pages sign the member in through the URL hooks, and partner pages get single sign-on. */
@RunWith(RobolectricTestRunner::class)
class WebLoginTest {
    private lateinit var server: TallevelApiServer
    /**
     * Re-read on each access, so it shows what the app has sent to the server since the test
     * began.
     */
    private val members get() = server.data().getAsJsonArray("members").map { it.asJsonObject }

    @Before
    fun startServer() {
        server = TallevelRobolectric.boot("tallevel-seed.json")
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The walkthrough on its last page, the start web page. */
    private fun startPage(): Pair<WalkThroughActivity, WebView> {
        val walkThrough = Robolectric.buildActivity(WalkThroughActivity::class.java, WalkThroughActivity.createIntent()).setup().get()
        // Index 4 is taken as the start web page. single() fails unless exactly one
        // StartUpWebViewFragment exists, and the assert checks that it loaded app_start_url.
        walkThrough.findViewById<ViewPager2>(R.id.container).currentItem = 4
        shadowOf(Looper.getMainLooper()).idle()
        val page = walkThrough.supportFragmentManager.fragments.filterIsInstance<StartUpWebViewFragment>().single()
        assertEquals(walkThrough.getString(R.string.app_start_url), shadowOf(page.webView).lastLoadedUrl)
        return walkThrough to page.webView!!
    }

    /**
     * A successful hook leads to the location-permission dialog, and confirming it must finish the
     * walkthrough. The profile screen's intent must then come out first and the main screen's
     * second.
     */
    private fun finishesToTheProfileOverMain(walkThrough: WalkThroughActivity) {
        val locationDescription = walkThrough.getString(R.string.request_location_permission_description)
        TallevelRobolectric.waitUntil { LoginTestSupport.dialogMessages().contains(locationDescription) }
        LoginTestSupport.confirmDialog(locationDescription)
        assertTrue(walkThrough.isFinishing)
        assertEquals(CustomProfileActivity::class.java.name, shadowOf(walkThrough).nextStartedActivity.component!!.className)
        assertEquals(MainActivity::class.java.name, shadowOf(walkThrough).nextStartedActivity.component!!.className)
    }

    @Test
    fun registrationCompleteOnTheStartPageSignsInAndRegistersThePushToken() {
        // The push token is set before the page loads, so registration can send it to the server.
        LoginTestSupport.givePushToken("push-1001")
        val (walkThrough, webView) = startPage()
        // The hook's web token and card number are exchanged for the server's token-1001. Its
        // favourite store S01 and the push token then land on member 1001's record.
        assertTrue(LoginTestSupport.navigate(webView, "tallevel://register-complete?token=web-1001&card_no=1001&favorite_store_code=S01"))
        finishesToTheProfileOverMain(walkThrough)
        assertEquals("token-1001", SharedPreferencesManager.instance.userAuthorization?.accessToken)
        assertEquals(AccountStatus.REGULAR, SharedPreferencesManager.instance.accountStatus)
        assertEquals("S01", members[0]["favorite_store_code"].asString)
        assertEquals("push-1001", members[0]["push_token"].asString)
    }

    @Test
    fun aLoginWithAWrongTokenIsRefusedAndGuestStartJoinsAsANewMember() {
        LoginTestSupport.givePushToken("push-new")
        val (walkThrough, webView) = startPage()
        // An unknown web token is refused, and the error only shows as the snackbar text awaited
        // below.
        assertTrue(LoginTestSupport.navigate(webView, "tallevel://login-complete?token=web-9999&card_no=1001"))
        TallevelRobolectric.waitUntil {
            walkThrough.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text.toString() == "会員番号、パスワードまたは生年月日が正しくありません"
        }

        // Guest start creates a new member: the list grows to three and the session becomes that
        // member's token with GUEST status. The app id and push token go to the new record, while
        // the first member gets no push token from the refused login.
        assertTrue(LoginTestSupport.navigate(webView, "tallevel://guest-start"))
        finishesToTheProfileOverMain(walkThrough)
        val joined = members.last()
        assertEquals(3, members.size)
        assertEquals(joined["token"].asString, SharedPreferencesManager.instance.userAuthorization?.accessToken)
        assertEquals(AccountStatus.GUEST, SharedPreferencesManager.instance.accountStatus)
        assertEquals(SharedPreferencesManager.instance.getAppId(), joined["app_id"].asString)
        assertEquals("push-new", joined["push_token"].asString)
        assertFalse(members[0].has("push_token"))
    }

    @Test
    @Config(shadows = [PostRecordingWebView::class])
    fun theWithdrawalPageIsPostedWithFreshSingleSignOnAndFlaggedLinksOpenOutside() {
        // Member 1001's session must be stored before the browser opens, as the sign-on post uses
        // it.
        TallevelRobolectric.signIn("token-1001")
        val url = MyApplication.appContext.getString(R.string.seims_withdrawal_url)
        val browser = Robolectric.buildActivity(MGReWebViewActivity::class.java, MGReWebViewActivity.createIntent(Uri.parse(url))).setup().get()
        val webView = (browser.supportFragmentManager.findFragmentById(R.id.container) as MGReWebViewFragment).webView!!
        val shadow = Shadow.extract<PostRecordingWebView>(webView)
        TallevelRobolectric.waitUntil { shadow.posted != null }
        // The server issues the SSO token under the host name. The post body must carry it with
        // the member code, and the same pair must be stored as the only SSO setting.
        val token = members[0].getAsJsonObject("sso_tokens")["localhost"].asString
        assertEquals(url to "member_code=1001&sso_token=$token", shadow.posted)
        assertEquals(mapOf("member_code" to "1001", "sso_token" to token), SharedPreferencesManager.instance.ssoSettings!!.single().queryParameters)

        // With is_open_extra=1 the link is taken over and opened outside as an ACTION_VIEW intent.
        // The same URL without the flag is not taken over.
        val news = "http://localhost:18310/web/news?is_open_extra=1"
        assertTrue(LoginTestSupport.navigate(webView, news))
        val opened = shadowOf(browser).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to news, opened.action to opened.dataString)
        assertFalse(LoginTestSupport.navigate(webView, "http://localhost:18310/web/news"))
    }
}
