package jp.zalnoria.roco

import android.net.Uri
import android.support.design.widget.TabLayout
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.ExchangeActivity
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.component.activity.LeafletDetailActivity
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.component.activity.MessageDetailActivity
import jp.zalnoria.roco.component.activity.ShopDetailActivity
import jp.zalnoria.roco.component.activity.WebActivity
import jp.zalnoria.roco.model.FunctionInfo
import jp.zalnoria.roco.model.WebStruct
import jp.zalnoria.roco.model.event.CouponAddedEvent
import jp.zalnoria.roco.util.AppPreferences
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DeepLinkTest : RocoTest() {

    @Test
    fun linksOpenTheirFunctionTabsScreensAndPages() {
        // With the introduction done, each link reaches the home screen rather than an
        // introductory step.
        completeIntroduction()
        // A tab's function selects its tab.
        val messageLink = startApp(Uri.parse("seims://message"))
        val home = launch<MainActivity>(messageLink)
        // Message is the third tab function, so the link selects position 2.
        waitFor("the message tab") { home.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition == 2 }

        // A function of a menu, even one in 設定 inside "More" (after the tabless browser function), opens as its own screen.
        launch<MainActivity>(startApp(Uri.parse("seims://appSetting")))
        val setting = nextStarted()
        // A menu function opens as a FunctionActivity that carries its FunctionInfo.
        assertEquals(FunctionActivity::class.java.name, setting.component!!.className)
        assertEquals(app.getString(R.string.function_title_app_setting), (setting.getSerializableExtra("FunctionInfo") as FunctionInfo).getTitle(app))

        // A link with an item's id opens that item: in a tab's list, and in the lists of menu functions (shops, stamp cards).
        launch<MainActivity>(startApp(Uri.parse("seims://message/1")))
        assertEquals(MessageDetailActivity::class.java.name, nextStarted().component!!.className)
        launch<MainActivity>(startApp(Uri.parse("seims://shop/2")))
        launch<FunctionActivity>(nextStarted())
        val shop = nextStarted()
        assertEquals(ShopDetailActivity::class.java.name, shop.component!!.className)
        // The id in the path, 2, comes through as a Long extra; the default 0 makes a missing
        // extra fail the check.
        assertEquals(2L, shop.getLongExtra("ShopId", 0))
        launch<MainActivity>(startApp(Uri.parse("seims://stampList/1")))
        launch<FunctionActivity>(nextStarted())
        assertEquals(ExchangeActivity::class.java.name, nextStarted().component!!.className)
        launch<MainActivity>(startApp(Uri.parse("seims://leaflet/301")))
        launch<FunctionActivity>(nextStarted())
        assertEquals(LeafletDetailActivity::class.java.name, nextStarted().component!!.className)
        // A social service, which the social function lists, opens as its own screen.
        launch<MainActivity>(startApp(Uri.parse("seims://facebook")))
        assertEquals(app.getString(R.string.social_facebook), (nextStarted().getSerializableExtra("FunctionInfo") as FunctionInfo).getTitle(app))

        // A web link opens the in-app browser.
        launch<MainActivity>(MainActivity.createIntent(app, Uri.parse("https://example.com/campaign")))
        val web = nextStarted()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/campaign", (web.getSerializableExtra("WebStruct") as WebStruct).url)

        // Exec/signOut drops the signed-in session.
        AppPreferences.putString(app, "signed_in", "token")
        launch<MainActivity>(startApp(Uri.parse("seims://exec/signOut")))
        assertNull(AppPreferences.getString(app, "signed_in"))
    }

    @Test
    fun execLinkWithoutACommandOpensHome() {
        completeIntroduction()
        val home = launch<MainActivity>(startApp(Uri.parse("seims://exec")))
        // The home screen stays open instead of finishing.
        assertFalse(home.isFinishing)
    }

    @Test
    fun apiLinkTellsTheScreensOfItsFunctionToReload() {
        val received = mutableListOf<Any>()
        // EventBus finds the handler by its @Subscribe annotation and delivers CouponAddedEvent to
        // it.
        val subscriber = object {
            @Subscribe
            fun onCoupon(event: CouponAddedEvent) {
                received.add(event)
            }
        }
        EventBus.getDefault().register(subscriber)
        // Only the intent is built and no activity is launched; single() checks that exactly one
        // event was posted.
        MainActivity.createIntent(app, Uri.parse("seims-api://coupon"))
        assertTrue(received.single() is CouponAddedEvent)
    }
}
