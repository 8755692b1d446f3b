/*
 * Robolectric tests of MainActivity for a signed-in member against a local stub API server. Each
 * test boots the server from a seed file, signs in with a token and builds the activity through
 * setup(), so it is created, started and resumed before the test body runs. Tests drive the bottom
 * navigation, toolbar, drawer and start-up dialogs, idling the main looper after each action so
 * posted work and fragment transactions run. Work that depends on the server is awaited with
 * waitUntil. backToForeground replays the lifecycle of a return from the background, which is what
 * the drawer and popup tests rely on.
 */
package jp.tallevel.app

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.dialog.ForceUpdateDialog
import jp.tallevel.app.ui.dialog.news.NewsDialog
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.tallevel.TallevelApiServer

/** The main screen of a signed-in member. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Started in launch and stopped after every test.
     */
    private lateinit var server: TallevelApiServer
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Re-read from the controller on each access, so after recreate() it yields the new activity
     * instead of the destroyed one.
     */
    private val main get() = controller.get()

    @Before
    fun launch() {
        server = TallevelRobolectric.boot("tallevel-seed.json")
        // Signing in before the activity is built means MainActivity starts in the member state.
        TallevelRobolectric.signIn("token-1001")
        controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent()).setup()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * Walks the activity through pause, stop, restart, start and resume so its start and resume
     * callbacks run a second time, as on a return to the app.
     */
    private fun backToForeground() {
        controller.pause().stop()
        controller.restart().start().resume()
    }

    @Test
    fun tabsSwitchWithTheirToolbarMenuAndBadges() {
        val binding = main.bindingForTesting
        assertEquals(5, binding.bottomNavigation.menu.size())
        // The unread-count request is awaited first, so the tab switches below happen after the
        // activity has made its start-up calls.
        TallevelRobolectric.waitUntil { server.log.contains("GET /v1/informations/unread_count") }
        binding.bottomNavigation.selectedItemId = R.id.menu_coupon
        // Idling lets the tab's fragment transaction and the toolbar menu update run before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(TallevelRobolectric.texts(main).contains("クーポン"))
        assertNotNull(binding.toolbar.menu.findItem(R.id.rakuten_barcode))
        assertNotNull(binding.toolbar.menu.findItem(R.id.toolbar_cart))

        binding.bottomNavigation.selectedItemId = R.id.menu_contents
        shadowOf(Looper.getMainLooper()).idle()
        // On the contents tab the barcode action is gone, while the cart action is still there to
        // be selected.
        assertNull(binding.toolbar.menu.findItem(R.id.rakuten_barcode))
        main.onOptionsItemSelected(binding.toolbar.menu.findItem(R.id.toolbar_cart))
        // The cart opens a web screen whose "uri" extra points at the stub server's cart page.
        assertEquals("http://127.0.0.1:18310/web/cart", shadowOf(main).nextStartedActivity.getParcelableExtra<android.net.Uri>("uri").toString())

        // Back on the main screen is expected to put an AlertDialogFragment in front rather than
        // finish the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(main.supportFragmentManager.fragments.firstOrNull { it is jp.tallevel.core.toolkit.widget.AlertDialogFragment })
    }

    @Test
    fun rotationKeepsTheChosenTab() {
        main.bindingForTesting.bottomNavigation.selectedItemId = R.id.menu_coupon
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.menu_coupon, main.bindingForTesting.bottomNavigation.selectedItemId)
        // Only one tab fragment may be visible after recreation, and its tag is "tab_" followed by
        // the menu id of the coupon tab.
        assertEquals(listOf("tab_" + R.id.menu_coupon),
            main.supportFragmentManager.fragments.filter { it.tag?.startsWith("tab_") == true && !it.isHidden }.map { it.tag })
    }

    @Test
    fun drawerIsBuiltFromTheServersSideMenu() {
        backToForeground()
        val list = main.bindingForTesting.navMenuItems
        // The drawer's adapter fills only after the side-menu response arrives, so the wait is on
        // a non-zero item count.
        TallevelRobolectric.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val items = (list.adapter as jp.tallevel.sidemenu.ui.DefaultSideMenuAdapter).items
        assertEquals(listOf("メニュー", "お知らせ", "オンラインショップ", "ポイントカード", "ポイントカードからログアウト"),
            items.map { (it as? SideMenuHeadline)?.title ?: (it as SideMenuItem).attribute.label })
        // Measuring and laying out the list makes it create view holders; without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 600, 2000)
        // Position 2 is "オンラインショップ" in the list checked above, which opens the web view activity.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(MGReWebViewActivity::class.java.name, web.component!!.className)
    }

    @Test
    fun returnToForegroundRefreshesAndShowsTheStartupPopups() {
        // The server's force-update minimum is raised to 2.0.0 before the return to the
        // foreground.
        server.data().getAsJsonObject("force_update").addProperty("minimum_version", "2.0.0")
        // Dialogs from the first launch are dismissed, so the fragments awaited below can only
        // come from the return to the foreground.
        main.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().forEach { it.dismissNow() }
        backToForeground()
        TallevelRobolectric.waitUntil {
            main.supportFragmentManager.findFragmentByTag("force_update") is ForceUpdateDialog &&
                main.supportFragmentManager.findFragmentByTag("popup") is NewsDialog
        }
        // Exactly one device entry on the server shows the device was registered once.
        assertTrue(server.data().getAsJsonObject("devices").size() == 1)
        assertNotNull(jp.tallevel.core.toolkit.sp.SharedPreferencesManager.instance.appConfigurations)
    }

    @Test
    fun theForceUpdateButtonOpensTheStoreAndTheDialogStays() {
        server.data().getAsJsonObject("force_update").addProperty("minimum_version", "2.0.0")
        backToForeground()
        TallevelRobolectric.waitUntil { main.supportFragmentManager.findFragmentByTag("force_update") is ForceUpdateDialog }
        val dialog = (main.supportFragmentManager.findFragmentByTag("force_update") as ForceUpdateDialog).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button opens the store page for the app's package, and the dialog is
        // expected to stay on screen afterwards.
        assertEquals("market://details?id=jp.tallevel.app", shadowOf(main).nextStartedActivity.data.toString())
        assertTrue(dialog.isShowing)
    }
}
