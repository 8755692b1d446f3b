/*
 * Drives the app end to end under Robolectric and prints the text each screen shows, for a reader
 * to check by eye rather than by assertions. Its one test starts at the launcher and pages through
 * the walkthrough. It then stores a member's session and relaunches into the main screen to visit
 * every bottom tab. From there it follows the point-card flow through its nested screens, and
 * finally sends the app to the background and back to read the start-up popup and side menu. The
 * helpers launcher and open take the intent a screen started and build the next screen from it, so
 * each screen must have been asked for by the one before.
 */
package jp.tallevel.app

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import jp.co.valvilio.pointpartner.fendadex.PointSdkTestCase
import jp.co.valvilio.pointpartner.fendadex.R as PointR
import jp.co.valvilio.pointpartner.fendadex.RPCBarcodeActivity
import jp.co.valvilio.pointpartner.fendadex.init.RPCInitActivity
import jp.co.valvilio.pointpartner.fendadex.userguide.RPCUserGuideActivity
import jp.co.valvilio.pointpartner.fendadex.web.RPCTermsAndConditionsRPCWebViewActivity
import jp.co.valvilio.sdtd.user.ui.LoginWebViewActivity
import jp.dormelix.ssbp.SsbpTestSupport
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.ui.DefaultSideMenuAdapter
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import jp.tallevel.walkthrough.kotlin.ui.view.WalkThroughPagerAdapter
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer

/**
 * The start command (README): boots the app under Robolectric from its launcher against the API
 * server seeded with stubs/src/main/resources/tallevel/seed.json (and the beacon SDK's server, seeded with
 * stubs/src/main/resources/ssbp/seed.json, and the point-card servers, seeded with
 * stubs/src/main/resources/point/seed.json), and prints what each screen shows.
 * Not part of the test suite (run by name).
 */
@RunWith(RobolectricTestRunner::class)
class TallevelStart {
    companion object {
        /**
         * Started before the application exists and stopped after the class; start reads their
         * request logs at the end.
         */
        private lateinit var pointServers: Array<StubServer>

        /** Before the application: the point-card SDK reads its hosts when the app sets it up. */
        @BeforeClass
        @JvmStatic
        fun startPointServers() {
            // one seed document holds what each of the three servers reads
            pointServers = PointSdkTestCase.startServers("point/seed.json", "point/seed.json", "point/seed.json")
        }

        /**
         * Stops the three point-card servers, which start's finally block leaves running.
         */
        @AfterClass
        @JvmStatic
        fun stopPointServers() {
            pointServers.forEach { it.stop() }
        }
    }

    /**
     * All output goes through here: a heading line, then each text indented by three spaces.
     */
    private fun show(title: String, lines: List<String>) {
        println("== $title")
        lines.forEach { println("   $it") }
    }

    /**
     * Texts of every DialogFragment's dialog that the activity's fragment manager holds. Fragments
     * without a dialog are dropped, and each dialog is expected to have a window.
     */
    private fun dialogs(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().mapNotNull { it.dialog }
            .flatMap { TallevelRobolectric.texts(it.window!!.decorView) }

    /** Opens the screen that [from] started last and, once [use] has closed it, hands its result back. */
    private fun <T : Activity> open(from: Activity, type: Class<T>, use: (T) -> Unit) {
        // The start may come only after an answer arrives on the main looper, so this polls first.
        // The check then fails at once if some other screen was started instead.
        TallevelRobolectric.waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "$intent started instead of $type" }
        // setup creates, starts and resumes the screen with the exact intent the caller produced,
        // so its extras reach the screen.
        val controller = Robolectric.buildActivity(type, intent).setup()
        use(controller.get())
        // The screen is torn down before its result is handed back, the order in which a finished
        // activity delivers onActivityResult. The result code and intent are whatever the screen
        // passed to setResult.
        controller.pause().stop().destroy()
        shadowOf(from).receiveResult(intent, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent)
    }

    /** A point-card web screen: its title, and the page that its web view loads, as text. */
    private fun webPage(screen: Activity): List<String> {
        // The page's HTML comes from the point-card stub by URL and is split on tags, keeping
        // trimmed non-blank pieces. For example, "<p> Agree </p>" splits into "", " Agree " and
        // "", leaving only "Agree".
        val url = shadowOf(screen.findViewById<WebView>(PointR.id.rpcsdk_webview)).lastLoadedUrl
        return TallevelRobolectric.texts(screen) + "page $url" +
            PointSdkTestCase.page(url, null).split(Regex("<[^>]*>")).map { it.trim() }.filter { it.isNotEmpty() }
    }

    /** The launcher until it hands over: [next] starts the screen it asked for, then the launcher goes. */
    private fun <T : Activity> launcher(next: (Intent) -> ActivityController<T>): ActivityController<T> {
        val entry = Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java).setup()
        // An empty launcher gets a placeholder line, because the splash appears only once per
        // process.
        show("Launcher", TallevelRobolectric.texts(entry.get()).ifEmpty { listOf("(no splash: shown once per process)") })
        // Advancing the looper by SPLASH_TIMEOUT runs the launcher's delayed hand-over, after
        // which nextStartedActivity holds the intent it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DeepLinkEntryPointActivity.SPLASH_TIMEOUT))
        // The next screen is set up before the launcher is destroyed.
        return next(shadowOf(entry.get()).nextStartedActivity).also { entry.pause().stop().destroy() }
    }

    @Test
    fun start() {
        val server = TallevelRobolectric.boot("tallevel/seed.json")
        val beaconServer = SsbpTestSupport.startServer()
        try {
            // No session is stored yet, so the launcher hands over to the walkthrough.
            val walkThroughController = launcher { Robolectric.buildActivity(WalkThroughActivity::class.java, it).setup() }
            val walkThrough = walkThroughController.get()
            val pager = walkThrough.findViewById<ViewPager2>(R.id.container)
            val adapter = pager.adapter as WalkThroughPagerAdapter
            // Each page is selected and the looper advanced 500 ms to let the pager settle. A page
            // is reported by its image's resource entry name or by its web URL; any other page
            // type fails the cast.
            for (index in 0 until adapter.itemCount) {
                pager.currentItem = index
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                val page = adapter.configList[index].page
                val content = (page as? jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem)?.let { "image " + walkThrough.resources.getResourceEntryName(it.imageRes) }
                    ?: "web page " + (page as jp.tallevel.walkthrough.kotlin.domain.model.WebViewPageItem).url
                val button = walkThrough.findViewById<Button>(R.id.nextButton)
                // The next button is listed only while it is shown.
                show("Walkthrough page ${index + 1}", listOfNotNull(content, button.text.toString().takeIf { button.isShown }?.let { "button: $it" }))
            }

            // The first seeded member provides the code and token. Storing the token stands in for
            // a login, so the relaunch goes to the main screen.
            val member = server.data().getAsJsonArray("members")[0].asJsonObject
            println("-- member ${member["code"].asString} has signed in (its access token is stored); the app is started again")
            TallevelRobolectric.signIn(member["token"].asString)
            // The walkthrough is destroyed only after the main screen has been set up.
            val controller = launcher { Robolectric.buildActivity(MainActivity::class.java, it).setup() }
            walkThroughController.pause().stop().destroy()
            val main = controller.get()
            val binding = main.bindingForTesting
            // Selecting each bottom item in turn loads its tab into the container. On the
            // membership tab, the loop first waits for the point number, then runs ten 300 ms
            // steps (3 s) so the counting-up ends before the texts are read.
            for (i in 0 until binding.bottomNavigation.menu.size()) {
                binding.bottomNavigation.selectedItemId = binding.bottomNavigation.menu.getItem(i).itemId
                shadowOf(Looper.getMainLooper()).idle()
                if (binding.bottomNavigation.selectedItemId == R.id.menu_membership) {
                    // the member's gift points count up once the account has come
                    TallevelRobolectric.waitUntil { main.findViewById<android.view.View>(R.id.pointNumber).isShown }
                    repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
                }
                val menu = binding.toolbar.menu
                show("Main, tab ${binding.bottomNavigation.menu.getItem(i).title}",
                    TallevelRobolectric.texts(main.findViewById(R.id.container)) + ("toolbar: " + (0 until menu.size()).map { menu.getItem(it).title }))
            }
            println("-- the device is online; on the membership tab the member taps ポイントカード")
            // Gives the active network the internet capability and sends the sticky connectivity
            // broadcast, so the app sees the device online before the point-card action.
            val connectivity = main.getSystemService(ConnectivityManager::class.java)
            val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
            main.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            binding.bottomNavigation.selectedItemId = R.id.menu_membership
            shadowOf(Looper.getMainLooper()).idle()
            // Starts left over from the tabs are cleared, so open finds the barcode screen as the
            // next start.
            shadowOf(main).clearNextStartedActivities()
            main.onOptionsItemSelected(binding.toolbar.menu.findItem(R.id.rakuten_barcode))
            // The opens nest: the barcode screen starts init, and init starts the user guide,
            // login and terms screens in that order. Each inner open hands its result back to its
            // parent before the next one looks for a start.
            open(main, RPCBarcodeActivity::class.java) { barcode ->
                open(barcode, RPCInitActivity::class.java) { init ->
                    open(init, RPCUserGuideActivity::class.java) { guide ->
                        shadowOf(Looper.getMainLooper()).idle()
                        show("Point card: user guide", TallevelRobolectric.texts(guide))
                        // Next and then login; the login tap closes the guide so that init goes on
                        // to the login screen.
                        guide.findViewById<View>(PointR.id.rpcsdk_btn_user_guide_next).performClick()
                        guide.findViewById<View>(PointR.id.rpcsdk_btn_user_guide_login).performClick()
                    }
                    open(init, LoginWebViewActivity::class.java) { login ->
                        show("Point card: login", webPage(login))
                        println("-- the member signs in as sakura")
                        val page = login.findViewById<WebView>(PointR.id.rpcsdk_webview)
                        // The sign-in redirect from the point-card stub goes straight to the web
                        // view client, as if the page had navigated there.
                        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, PointSdkTestCase.redirectOf(PointSdkTestCase.signIn("sakura", "sakura2024")))
                    }
                    open(init, RPCTermsAndConditionsRPCWebViewActivity::class.java) { terms ->
                        show("Point card: terms", webPage(terms))
                        PointSdkTestCase.tap(terms.findViewById(PointR.id.rpcsdk_webview), "Agree")
                    }
                    // Init finishing after the terms ends the set-up, and open then passes its
                    // result to the barcode screen.
                    TallevelRobolectric.waitUntil { init.isFinishing }
                }
                // Waits until the barcode number is filled and the point total contains a comma.
                TallevelRobolectric.waitUntil {
                    barcode.findViewById<TextView>(PointR.id.barcode_number)?.text?.isNotEmpty() == true &&
                        barcode.findViewById<TextView>(PointR.id.rpcsdk_total_points_value)?.text?.contains(",") == true
                }
                show("Point card", TallevelRobolectric.texts(barcode))
                // Back closes the barcode screen, and the enclosing open returns its result to the
                // main screen.
                barcode.onBackPressedDispatcher.onBackPressed()
            }
            println("-- the app goes to the background and comes back")
            // Pause and stop, then restart, start and resume: the controller's path for a trip to
            // the background and back.
            controller.pause().stop()
            controller.restart().start().resume()
            // Both the side menu's items and the start-up dialog come from answers, so both are
            // awaited together.
            TallevelRobolectric.waitUntil { (binding.navMenuItems.adapter?.itemCount ?: 0) > 0 && dialogs(main).isNotEmpty() }
            show("Start-up popup", dialogs(main))
            // Headlines are bracketed and other entries listed by label; any other entry type
            // fails the cast.
            show("Side menu", (binding.navMenuItems.adapter as DefaultSideMenuAdapter).items.map {
                (it as? SideMenuHeadline)?.let { headline -> "[${headline.title}]" } ?: (it as SideMenuItem).attribute.label
            })
            println("-- requests: " + server.log)
            println("-- beacon SDK requests: " + beaconServer.log)
            println("-- point-card requests: " + pointServers.flatMap { it.log })
        } finally {
            // Runs even when a step above throws, so the next run can bind the same ports.
            beaconServer.stop()
            server.stop()
        }
    }
}
