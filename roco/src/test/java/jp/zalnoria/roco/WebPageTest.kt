/*
 * Tests the in-app web pages on Robolectric's WebView shadow: loading the given URL, the
 * JavaScript bridge registered as "Native", which links stay inside the view, and geolocation
 * prompts. Bridge results are read from lastEvaluatedJavascript and waited on, because the bridge
 * answers asynchronously.
 */
package jp.zalnoria.roco

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.WebResourceRequest
import android.webkit.WebView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.WebActivity
import jp.zalnoria.roco.component.fragment.WebFragment
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.model.WebStruct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebPageTest : RocoTest() {

    @Test
    fun webPageLoadsAndTalksToTheAppThroughTheBridge() {
        val url = "https://portal.example/mypage"
        val activity = launch<WebActivity>(WebActivity.createIntent(app, WebStruct(title = "マイページ", url = url)))
        val web = shadowOf(activity.findViewById<WebView>(R.id.web_view))
        assertEquals(url, web.lastLoadedUrl)
        // The object registered as "Native" is the WebFragment itself, so its methods are called
        // directly, as the page would call them.
        val bridge = web.getJavascriptInterface("Native") as WebFragment

        // The consumer's id goes into the portal's storage once the page starts.
        web.performSuccessfulPageLoadClientCallbacks()
        bridge.loadUrl(url)
        waitFor("the consumer id") { web.lastEvaluatedJavascript == "localStorage.setItem(\"consumer_id\", \"1001\")" }

        bridge.saveStringToApp("coupon", "it's \"ok\"")
        bridge.loadStringFromApp("coupon", "onLoaded")
        // The value goes back into a double-quoted JavaScript string passed to the named callback:
        // its double quotes are escaped as \" and the apostrophe stays as it is.
        waitFor("the loaded value") { web.lastEvaluatedJavascript == "javascript:onLoaded(\"it's \\\"ok\\\"\")" }

        bridge.getUserInfo()
        waitFor("the user info") { web.lastEvaluatedJavascript.startsWith("javascript:setUserInfo(") }
        // The user info is passed as a JSON string inside the call, so its own quotes appear
        // escaped.
        assertTrue(web.lastEvaluatedJavascript.contains("\\\"appVersion\\\":\\\"1.1.0\\\""))

        bridge.showExternalBrowser("https://example.com/shop")
        // generateSequence stops at the first null, so first() takes the next started activity and
        // throws if none was started.
        val browser = generateSequence { shadowOf(app).nextStartedActivity }.first()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://example.com/shop"), browser.data)
    }

    @Test
    fun aLinkToAnotherSiteOpensInTheBrowserAwayFromTheBridge() {
        val activity = launch<WebActivity>(WebActivity.createIntent(app, WebStruct(title = "マイページ", url = "https://portal.example/mypage")))
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(webView).webViewClient
        val other = Uri.parse("https://other.example/")
        // Registering a handler for the other site lets the VIEW intent resolve to an activity.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, other),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // false means the WebView loads the same-site link itself; true means the app took it and
        // started the browser.
        assertFalse(client.shouldOverrideUrlLoading(webView, link(Uri.parse("https://portal.example/news"))))
        assertTrue(client.shouldOverrideUrlLoading(webView, link(other)))
        assertEquals(other, generateSequence { shadowOf(app).nextStartedActivity }.first().data)
    }

    @Test
    fun aPageThatAsksForTheLocationAsksForThePermission() {
        val function = openFunction(Function.Question)
        val web = shadowOf(function.findViewById<WebView>(R.id.web_view))
        // The callback does nothing; only the app's own permission dialog is checked.
        web.webChromeClient.onGeolocationPermissionsShowPrompt(web.lastLoadedUrl, GeolocationPermissions.Callback { _, _, _ -> })
        waitFor("the permission dialog") { dialogShows(app.getString(R.string.location_permission_message)) }
    }

    @Test
    fun onlyTheShownSiteGetsTheLocation() {
        val activity = launch<WebActivity>(WebActivity.createIntent(app, WebStruct(title = "マイページ", url = "https://portal.example/mypage")))
        val chrome = shadowOf(activity.findViewById<WebView>(R.id.web_view)).webChromeClient
        val allowed = mutableMapOf<String, Boolean>()
        val callback = GeolocationPermissions.Callback { origin, allow, _ -> allowed[origin] = allow }
        chrome.onGeolocationPermissionsShowPrompt("https://portal.example/", callback)
        chrome.onGeolocationPermissionsShowPrompt("https://other.example/", callback)
        // The same callback records both answers: the shown page's origin gets true and any other
        // origin false.
        assertEquals(mapOf("https://portal.example/" to true, "https://other.example/" to false), allowed)
    }

    /**
     * A minimal top-level GET request with a user gesture and no redirect, as a tapped link would
     * give.
     */
    private fun link(url: Uri) = object : WebResourceRequest {
        override fun getUrl() = url
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
