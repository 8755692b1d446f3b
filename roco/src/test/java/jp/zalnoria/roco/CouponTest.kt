/*
 * Covers the home screen's coupon tab and the exchange of points for a coupon, building on
 * RewardsTest. couponTab keeps the home activity in main, selects tab 1 and waits for a known
 * coupon title, so every test starts from a loaded list. Tests read and change the server's
 * coupons array, where coupon(id) maps a 1-based id to an array index and so expects the coupons
 * to be stored in id order.
 */
package jp.zalnoria.roco

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.gson.JsonObject
import java.time.OffsetDateTime
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.apiError
import jp.zalnoria.roco.component.activity.ExchangeActivity
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.component.adapter.ItemAdapter
import jp.zalnoria.roco.component.fragment.CouponFragment
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.model.Coupon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CouponTest : RewardsTest() {
    /**
     * Set by couponTab.
     */
    private lateinit var main: MainActivity

    /** The home screen's coupon tab, once its list shows. */
    private fun couponTab(): CouponFragment {
        main = home()
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // single() fails unless exactly one CouponFragment is attached.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<CouponFragment>().single()
        waitFor("the coupons") { fragment.view!!.texts().contains("ドリンク50円引き") }
        return fragment
    }

    /**
     * Id 1 is read from index 0, id 2 from index 1.
     */
    private fun coupon(id: Int): JsonObject = server.data().getAsJsonArray("coupons")[id - 1].asJsonObject

    @Test
    fun listsTheCouponsHeldByCategory() {
        val view = couponTab().view!!
        val tabs = view.findViewById<TabLayout>(R.id.coupon_tabs)
        assertEquals(listOf("すべて", "フード", "ドリンク", "クリップ"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertTrue(view.texts().containsAll(listOf("ポテトS 無料", "ドリンク50円引き")))
        assertFalse("a coupon without a ticket is not listed", view.texts().contains("ハンバーガー引換券"))
        tabs.getTabAt(2)!!.select()
        waitFor("the drink coupons") { !view.texts().contains("ポテトS 無料") && view.texts().contains("ドリンク50円引き") }
    }

    @Test
    fun usingACouponMarksItUsedAndNotTwice() {
        val view = couponTab().view!!
        assertFalse(view.texts().contains("使用済み"))
        view.tapRow("ポテトS 無料")
        // Using a coupon passes two dialogs: the first shows its code, the second a notice; both
        // are tapped to go on.
        dialogShowing("C-0001").tap()
        dialogShowing("使用後15分間有効です。").tap()
        waitFor("the coupon used") { view.texts().contains("使用済み") }
        // The server marks the coupon's first ticket as used.
        assertTrue(coupon(1).getAsJsonArray("consumerCoupons")[0].asJsonObject["isUsed"].asBoolean)

        // Using the same coupon again through the API directly is refused with ResourceExpired.
        val again = ApiClient.couponService.useCoupon(1).execute()
        assertEquals(ApiErrorCode.ResourceExpired, apiError(again)!!.code)
    }

    @Test
    fun aUsedCouponLeavesTheListWhenItsTimeRunsOut() {
        val ticket = coupon(1).getAsJsonArray("consumerCoupons")[0].asJsonObject
        ticket.addProperty("isUsed", true)
        // The used ticket expires two seconds from now; withNano(0) writes the time in whole
        // seconds.
        ticket.addProperty("expiresAt", OffsetDateTime.now().plusSeconds(2).withNano(0).toString())
        val view = couponTab().view!!
        waitFor("the used coupon") { view.texts().containsAll(listOf("ポテトS 無料", "使用済み")) }
        // The sleep waits past the expiry, after which the list must drop the coupon.
        Thread.sleep(2000)
        waitFor("the coupon gone") { !view.texts().contains("ポテトS 無料") }
    }

    @Test
    fun aClippedCouponShowsInTheClipTab() {
        val view = couponTab().view!!
        // The second row on screen is coupon 2, which the server check below confirms.
        val row = view.findViewById<RecyclerView>(R.id.recycler).getChildAt(1)
        row.findViewById<View>(R.id.coupon_clip).performClick()
        waitFor("the clip") { view.texts().contains("クリップ済み") }
        assertTrue(coupon(2)["isClipped"].asBoolean)
        // Tab 3 lists only clipped coupons.
        view.findViewById<TabLayout>(R.id.coupon_tabs).getTabAt(3)!!.select()
        waitFor("the clipped coupons") { view.texts().contains("ドリンク50円引き") && !view.texts().contains("ポテトS 無料") }
    }

    @Test
    fun exchangingPointsForACouponAddsItToTheList() {
        val view = couponTab().view!!
        // Opened while the coupon tab is still alive, so that tab can react to the exchange.
        val rewards = launch<ExchangeActivity>(ExchangeActivity.createIntent(app, DefaultFunctionIds.Mileage, mileage(), "pt"))
        // The seed's 1,200pt and the 10pt of the day's login bonus.
        waitFor("the rewards") { rewards.window.decorView.texts().containsAll(listOf("保有 1,210pt", "限定グッズ")) }
        rewards.window.decorView.tapRow("ハンバーガー引換券")
        val detail = launch<Activity>(nextStarted())
        waitFor("the reward") { detail.window.decorView.texts().contains("必要 500pt") }
        detail.findViewById<View>(R.id.button_exchange).performClick()
        dialogShowing("交換後は取り消せません。").tap()
        dialogShowing("特典と交換しました。")
        // The reward needs 500pt, so 1,210 − 500 = 710pt are left.
        waitFor("the balance left") { detail.window.decorView.texts().contains("保有 710pt") }
        assertEquals(710, totalPoints())
        val listed = view.findViewById<RecyclerView>(R.id.recycler).adapter as ItemAdapter<*>
        // The new coupon is checked in the adapter's items rather than in the views, since the
        // home tab is not on screen.
        waitFor("the new coupon") { listed.items.any { (it as Coupon).couponName == "ハンバーガー引換券" } }
    }
}
