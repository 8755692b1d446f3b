/*
 * Lists clipped articles, coupons and shops. The tabs are built from the AppConfig flags, and the
 * current kind decides which request loadPage sends and how its response maps to items. Selecting
 * a tab or receiving a clip-toggle event calls refresh, which reloads from offset 0. Shops also
 * ask for the location so rows can show distances, and rows redraw when a fix arrives.
 */
package jp.zalnoria.roco.component.fragment

import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.component.adapter.ContentAdapter
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.extension.IntentUtils
import jp.zalnoria.roco.model.BaseModel
import jp.zalnoria.roco.model.Coupon
import jp.zalnoria.roco.model.Feed
import jp.zalnoria.roco.model.Shop
import jp.zalnoria.roco.model.event.CouponToggleClipEvent
import jp.zalnoria.roco.model.event.FeedToggleClipEvent
import jp.zalnoria.roco.model.event.ShopToggleClipEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The clipped contents: a tab for each kind that the settings let clip (articles, coupons, shops), opened on
 * the given function's kind. Shops show how far they are, once the location is known. A coupon opens as a link to
 * it does, in the coupon function. A clip or unclip on a detail screen loads the list anew.
 */
open class ClipFunctionFragment : ContentListFragment<BaseModel>() {
    companion object {
        fun key() = IntentUtils.KEY_FUNCTION

        fun newInstance(function: Function) = ClipFunctionFragment().withFunction(function)
    }

    /**
     * Set in createHeader, which ContentListFragment.onCreateView calls before its first refresh,
     * so loadPage never sees it unset.
     */
    private lateinit var kind: Function

    override fun createHeader(inflater: LayoutInflater, container: ViewGroup): View {
        val settings = AppConfig.get()
        val kinds = listOfNotNull(
            Function.Feed.takeIf { settings.feedClipIsEnabled },
            Function.Coupon.takeIf { settings.couponClipIsEnabled },
            Function.Shop.takeIf { settings.shopClipIsEnabled })
        // The argument's function is used when its clip is enabled, otherwise the first enabled
        // kind, otherwise Feed. For example, with a Shop argument, shop clips disabled and feed
        // enabled, the list opens on Feed. With every flag off, no tabs are built and Feed is
        // listed.
        kind = function?.takeIf { it in kinds } ?: kinds.firstOrNull() ?: Function.Feed
        val tabs = TabLayout(inflater.context)
        // The tag carries the kind back to the listener. The second argument preselects the
        // opening tab. The listener is attached afterwards, so this preselection triggers no load
        // of its own.
        for (each in kinds) tabs.addTab(tabs.newTab().setText(each.info.getTitle(inflater.context)).setTag(each), each == kind)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                kind = tab.tag as Function
                refresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        return tabs
    }

    override fun loadPage(offset: Int) {
        when (kind) {
            // A response whose list is null shows the error text instead of an empty list.
            Function.Coupon -> fetch(ApiClient.couponService.getClippedCoupons(offset, pageSize), offset) { it.coupons }
            Function.Shop -> {
                // The shop list is fetched without waiting for the location. Distances fill in
                // when a fix arrives and the base redraws the rows.
                if (location == null) requestLocation()
                fetch(ApiClient.shopService.getClippedShops(offset, pageSize), offset) { it.shops }
            }
            else -> fetch(ApiClient.feedService.getClippedFeeds(offset, pageSize), offset) { it.feeds }
        }
    }

    /**
     * Coupon rows show their coupon and product names without an image. Any other model shows only
     * its id.
     */
    override fun describe(item: BaseModel) = when (item) {
        is Feed -> feedRow(item)
        is Shop -> shopRow(item)
        is Coupon -> ContentAdapter.Row(item.couponName, item.productName)
        else -> ContentAdapter.Row(item.id.toString())
    }

    /**
     * Items of any other type do nothing on tap.
     */
    override fun open(item: BaseModel) {
        when (item) {
            is Feed -> openFeed(item)
            is Shop -> openShop(item)
            is Coupon -> startActivity(FunctionActivity.createIntent(requireContext(), Function.Coupon.info, arrayOf(item.id.toString())))
        }
    }

    /**
     * These three subscriptions receive events only while the base's onCreateView registration is
     * active. Any clip change reloads the current tab from its first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedToggleClip(event: FeedToggleClipEvent) = refresh()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShopToggleClip(event: ShopToggleClipEvent) = refresh()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponToggleClip(event: CouponToggleClipEvent) = refresh()
}
