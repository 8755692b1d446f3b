/*
 * Robolectric tests of the membership tab of MainActivity for a signed-in member. Setup runs two
 * stub servers: the app's API server and one for the beacon SDK. SsbpTestSupport.newProcess resets
 * the SDK before it is started, and the SDK is given time to cache a device id before sign-in and
 * launch. The tab is then selected and the looper idled. Teardown stops both servers and resets
 * the SDK again, so the next test's application does not start it against a stopped server. Tests
 * read points, the card image, the my-page menu and the barcode action.
 */
package jp.tallevel.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import jp.co.valvilio.pointpartner.fendadex.RPCBarcodeActivity
import jp.dormelix.ssbp.SsbpTestSupport
import jp.dormelix.ssbp.core.cache.SSBPCache
import jp.dormelix.ssbp.lite.SwitchSmile
import jp.tallevel.app.sidemenu.ui.common.SideMenuCommonActive
import jp.tallevel.app.sp.getAppId
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.coupon.kotlin.ui.CouponTopActivity
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.ssbp.SsbpServer
import stubs.server.tallevel.TallevelApiServer

/** The membership tab of a signed-in member. */
@RunWith(RobolectricTestRunner::class)
class MembershipTabTest {
    private lateinit var server: TallevelApiServer
    private lateinit var ssbp: SsbpServer
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @Before
    fun launch() {
        server = TallevelRobolectric.boot("tallevel-seed.json")
        SsbpTestSupport.newProcess()
        ssbp = SsbpTestSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        SwitchSmile.initAndStart(app)
        // The SDK is ready once a non-empty device id is cached; until then member data cannot be
        // sent to it.
        TallevelRobolectric.waitUntil { SSBPCache.getInstance(app).getString("ssbp:device_id", "").isNotEmpty() }
        TallevelRobolectric.signIn("token-1001")
        controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent()).setup()
        // Selecting the membership tab here means every test starts on it.
        main.bindingForTesting.bottomNavigation.selectedItemId = R.id.menu_membership
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopServers() {
        server.stop()
        ssbp.stop()
        // the next test's application starts the beacon SDK afresh, without its server
        SsbpTestSupport.newProcess()
    }

    /**
     * Reads the current text of a TextView of the main screen by id.
     */
    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheGiftPointsAndSendsTheMemberToTheBeaconSdk() {
        TallevelRobolectric.waitUntil { main.findViewById<View>(R.id.pointNumber).visibility == View.VISIBLE }
        // Ten steps of 300 ms advance the main looper 3 s in all before the point text is read.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
        // The points are shown with a thousands separator, so 1200 reads "1,200".
        assertEquals("1,200", text(R.id.pointNumber))
        assertEquals("ギフトポイント（pt）", text(R.id.pointUnit))
        // the tenant header of the account call is the app id kept in the preferences
        val member = server.data().getAsJsonArray("members")[0].asJsonObject
        // The server stored the device_uuid it received with the account call, which must equal
        // the app id in the preferences.
        assertEquals(SharedPreferencesManager.instance.getAppId(), member.get("device_uuid").asString)

        TallevelRobolectric.waitUntil {
            // The SDK sends member attributes asynchronously, so the wait is for any device on its
            // server to carry externalIds.
            ssbp.data().getAsJsonObject("devices").entrySet().any { it.value.asJsonObject.has("externalIds") }
        }
        val ids = ssbp.data().getAsJsonObject("devices").entrySet().first { it.value.asJsonObject.has("externalIds") }.value.asJsonObject["externalIds"]
        // The comparison is on the JSON text, so key order and the string type of every value are
        // part of what is checked.
        assertEquals("""{"card_no":"1001","rank":"ゴールド","birthday_year":"1990","birthday_month":"4","birthday_day":"1","prefectures":"東京都","gender":"female"}""", ids.toString())

        // Point history starts an ACTION_VIEW intent for the stub server's gift_point page instead
        // of an app screen.
        main.findViewById<View>(R.id.pointHistory).performClick()
        val custom = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, custom.action)
        assertEquals(Uri.parse("http://127.0.0.1:18310/web/gift_point"), custom.data)
    }

    @Test
    fun showsTheFaceOfTheMembersCard() {
        // Walks up from the point number to the ancestor whose parent is the ScrollView; if none
        // exists the sequence ends at a null parent and first() throws.
        val column = generateSequence(main.findViewById<View>(R.id.pointNumber).parent) { it.parent }.first { it.parent is ScrollView } as ViewGroup
        // The card face is the first child of that column, and the test passes once its image has
        // been loaded.
        TallevelRobolectric.waitUntil { (column.getChildAt(0) as ImageView).drawable != null }
    }

    @Test
    fun myPageOpensTheMyMenuWhoseRowsOpenTheirScreens() {
        main.findViewById<View>(R.id.myPage).performClick()
        val menu = Robolectric.buildActivity(SideMenuCommonActive::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = menu.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 600, 3000)
        // The toolbar title comes first, then seven rows.
        assertEquals(listOf("マイメニュー", "会員情報の変更", "ギフト・ポイント交換所", "ポイント利用履歴", "購入履歴", "クーポン", "お気に入り店舗", "退会"),
            TallevelRobolectric.texts(menu))

        // Position 4 is "クーポン", which starts CouponTopActivity.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertEquals(CouponTopActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        // One second of main-looper time passes before the next row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Position 0 is "会員情報の変更", which opens the web screen at the account page.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val web = shadowOf(menu).nextStartedActivity
        assertEquals(MGReWebViewActivity::class.java.name, web.component!!.className)
        assertEquals("http://127.0.0.1:18310/web/account", web.getParcelableExtra<Uri>("uri").toString())
    }

    @Test
    fun toolbarBarcodeOpensThePointCardWhenOnline() {
        // Clearing earlier starts makes the null check below see only what the barcode tap
        // started.
        shadowOf(main).clearNextStartedActivities()
        val barcode = main.bindingForTesting.toolbar.menu.findItem(R.id.rakuten_barcode)
        main.onOptionsItemSelected(barcode)
        shadowOf(Looper.getMainLooper()).idle()
        // With no internet capability set on the active network, the tap shows a single offline
        // alert and starts nothing.
        val alert = main.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        assertEquals("オフラインのためポイントカードを表示できません", alert.requireArguments().getString("message"))
        assertNull(shadowOf(main).nextStartedActivity)

        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // Giving the active network the internet capability makes the same tap open
        // RPCBarcodeActivity.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        main.onOptionsItemSelected(barcode)
        assertEquals(RPCBarcodeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
