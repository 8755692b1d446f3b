/*
 * Keeps one coupon list in step with the selected tab, the server and the rest of the app. The
 * tabs are built only after the category request returns or fails. Selecting a tab swaps the
 * shared tab value and reloads from offset zero, and the endless scroll listener appends later
 * pages. Clip, use and expiry changes arrive as EventBus events on the main thread and patch the
 * row with the same id, or reload the list when the change alters which coupons the tab holds. A
 * main-looper handler polls for expiry between onResume and onPause, and the bus registration
 * lasts from onCreateView to onDestroyView.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.request
import jp.zalnoria.roco.component.adapter.ItemAdapter
import jp.zalnoria.roco.component.contract.FunctionFragment
import jp.zalnoria.roco.component.contract.RefreshableFragment
import jp.zalnoria.roco.component.view.EndlessScrollListener
import jp.zalnoria.roco.define.CouponCategoryType
import jp.zalnoria.roco.define.PinpointActionType
import jp.zalnoria.roco.define.PinpointEventType
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.Coupon
import jp.zalnoria.roco.model.CouponCategory
import jp.zalnoria.roco.model.event.CouponAddedEvent
import jp.zalnoria.roco.model.event.CouponExpiredEvent
import jp.zalnoria.roco.model.event.CouponToggleClipEvent
import jp.zalnoria.roco.model.event.CouponUseEvent
import jp.zalnoria.roco.util.PinpointTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The consumer's coupons, in tabs (all, one per category, clipped, as the settings allow). A coupon opens in a
 * popup from which it is used; a used coupon counts down its expiry and leaves the list once nothing of it is
 * left to use. A link's first path component opens the coupon with that id.
 */
class CouponFragment : BaseFragment(), FunctionFragment, RefreshableFragment, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private const val KEY_PARAMS = "params"
        /**
         * Period of the expiry poll in milliseconds, so there is one check per second while the
         * fragment is resumed.
         */
        private const val EXPIRATION_CHECK_INTERVAL = 1000L

        /**
         * The params array may be null. onCreateView passes it to launch only when it is present,
         * so a link opens its coupon once the view exists.
         */
        fun newInstance(params: Array<String>?) = CouponFragment().apply {
            arguments = Bundle().apply { putStringArray(KEY_PARAMS, params) }
        }
    }

    /** What a tab lists: all coupons, those of its [category], or the clipped ones. */
    private class CouponTab(val type: CouponCategoryType, val category: CouponCategory? = null)

    private lateinit var tabLayout: TabLayout
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var scrollListener: EndlessScrollListener
    /**
     * load compares this reference with the one its request started from, so a new selection must
     * assign a different CouponTab object. Until setTabs runs, it is an All tab that no TabLayout
     * tab carries.
     */
    private var tab = CouponTab(CouponCategoryType.All)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Rows and the popup share bindCoupon. A tap opens the detail by id, which fetches the coupon
     * again rather than using the row's copy.
     */
    private val adapter = ItemAdapter<Coupon>(R.layout.coupon_item, { showDetail(it.id) }) { view, coupon -> bindCoupon(view, coupon) }

    /** Tells the coupons whose used tickets have run out, every second while the screen is on. */
    private val expirationCheck = object : Runnable {
        override fun run() {
            // Only coupons with at least one expired ticket are notified. The rest are left
            // untouched on this tick.
            adapter.items.filter { it.getExpiredConsumerCoupons().isNotEmpty() }.forEach { it.notifyExpired() }
            // Reposting itself keeps the loop alive. onPause removes the pending post, and
            // onResume starts the loop again.
            handler.postDelayed(this, EXPIRATION_CHECK_INTERVAL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_coupon_function, container, false)
        tabLayout = root.findViewById(R.id.coupon_tabs)
        refreshLayout = root.findViewById(R.id.swipe_refresh_layout)
        refreshLayout.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(inflater.context)
        scrollListener = object : EndlessScrollListener(layoutManager, AppConfig.getDefaultPager()) {
            // The offset is the number of rows already shown. With a pager of 20 and 20 rows on
            // screen, the next request starts at 20.
            override fun onLoadMore(page: Int) = this@CouponFragment.load(adapter.items.size)
        }
        root.findViewById<RecyclerView>(R.id.recycler).apply {
            this.layoutManager = layoutManager
            adapter = this@CouponFragment.adapter
            addOnScrollListener(scrollListener)
        }
        EventBus.getDefault().register(this)
        // On failure the tabs are still built from no categories, which leaves All and Clipped as
        // far as the settings allow.
        ApiClient.couponService.getCouponCategories().request({ setTabs(emptyList()) }) { setTabs(it.couponCategories.orEmpty()) }
        arguments?.getStringArray(KEY_PARAMS)?.let { launch(it) }
        return root
    }

    override fun onResume() {
        super.onResume()
        // post rather than postDelayed runs the first check at once when the screen returns.
        handler.post(expirationCheck)
    }

    override fun onPause() {
        handler.removeCallbacks(expirationCheck)
        super.onPause()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun launch(pathComponents: Array<String>) {
        // A missing first component, or one that is not numeric, is ignored.
        pathComponents.firstOrNull()?.toLongOrNull()?.let { showDetail(it) }
    }

    override fun refresh() = onRefresh()

    override fun onRefresh() {
        // The listener is reset before page zero is loaded, so the endless scroll counts pages
        // from the start again.
        scrollListener.reset()
        load(0)
    }

    private fun setTabs(categories: List<CouponCategory>) {
        val settings = AppConfig.get()
        // The order is All, then one Dynamic tab per server category, then Clipped. The two fixed
        // tabs appear only when their setting is on.
        val tabs = listOfNotNull(CouponTab(CouponCategoryType.All).takeIf { settings.couponAllTabIsEnabled }) +
            categories.map { CouponTab(CouponCategoryType.Dynamic, it) } +
            listOfNotNull(CouponTab(CouponCategoryType.Clipped).takeIf { settings.couponClipIsEnabled })
        for (couponTab in tabs) {
            val title = when (couponTab.type) {
                CouponCategoryType.All -> getString(R.string.category_all)
                CouponCategoryType.Clipped -> getString(R.string.coupon_tab_clipped)
                else -> couponTab.category?.name
            }
            tabLayout.addTab(tabLayout.newTab().setText(title).setTag(couponTab))
        }
        // The listener is attached after the tabs are added, so any selection made while adding
        // them triggers no load. The first load comes from the lines below.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) {
                tab = selected.tag as CouponTab
                onRefresh()
            }

            override fun onTabUnselected(unselected: TabLayout.Tab) {}

            override fun onTabReselected(reselected: TabLayout.Tab) {}
        })
        // With no tabs at all, the default All tab stays in place and nothing is loaded.
        tab = tabs.firstOrNull() ?: return
        onRefresh()
    }

    private fun load(offset: Int) {
        val limit = AppConfig.getDefaultPager()
        // Captured so that the response can tell whether its tab is still the selected one.
        val requested = tab
        val call = when (requested.type) {
            CouponCategoryType.Clipped -> ApiClient.couponService.getClippedCoupons(offset, limit)
            // setTabs sets category on every Dynamic tab it builds, and the !! relies on that.
            CouponCategoryType.Dynamic -> ApiClient.couponService.getCoupons(requested.category!!.id, offset, limit)
            else -> ApiClient.couponService.getCoupons(offset, limit)
        }
        // A failure stops the spinner. A success for a tab that was left in the meantime is
        // dropped without touching the list or the spinner, and the newer tab's own request ends
        // the spinner.
        call.request({ refreshLayout.isRefreshing = false }) { response ->
            if (requested !== tab) return@request
            refreshLayout.isRefreshing = false
            val coupons = response.coupons.orEmpty()
            // Offset zero replaces the rows, as on a refresh or a tab change. Any other offset
            // appends a page.
            if (offset == 0) adapter.show(coupons) else adapter.append(coupons)
        }
    }

    /**
     * This method also binds the detail popup, so coupon_popup must contain each of these ids or
     * the lookups here fail.
     */
    private fun bindCoupon(view: View, coupon: Coupon) {
        view.findViewById<TextView>(R.id.coupon_name).text = coupon.couponName
        view.findViewById<TextView>(R.id.coupon_product).text = coupon.productName
        view.findViewById<TextView>(R.id.coupon_expiration).text = coupon.getFormattedExpirationDate(view.context)
        view.findViewById<View>(R.id.coupon_used).visibility = if (coupon.getIsUsed()) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.coupon_clip).apply {
            visibility = if (AppConfig.get().couponClipIsEnabled) View.VISIBLE else View.GONE
            isSelected = coupon.isClipped
            setText(if (coupon.isClipped) R.string.coupon_clipped else R.string.coupon_clip)
            setOnClickListener { toggleClip(coupon) }
        }
    }

    private fun toggleClip(coupon: Coupon) {
        // The call is chosen from the coupon's current clip state. That state is flipped locally
        // only once the server accepts the call.
        val call = if (coupon.isClipped) ApiClient.couponService.unclipCoupon(coupon.id) else ApiClient.couponService.clipCoupon(coupon.id)
        call.request {
            coupon.toggleClipped()
            PinpointTracker.trackEvent(PinpointEventType.Coupon, PinpointActionType.Clip, coupon.id.toString(), ScreenName.Coupon)
            coupon.notifyToggleClip()
        }
    }

    private fun showDetail(id: Long) {
        // The coupon is fetched by id, so a link works even when the coupon is not in the current
        // list.
        ApiClient.couponService.getCoupon(id).request { response ->
            val coupon = response.coupon ?: return@request
            // Stops if the fragment has lost its context before the response arrives.
            val context = context ?: return@request
            PinpointTracker.trackScreen(ScreenName.CouponDetail.rawValue)
            val view = LayoutInflater.from(context).inflate(R.layout.coupon_popup, null)
            bindCoupon(view, coupon)
            view.findViewById<TextView>(R.id.coupon_number).text = coupon.numberText
            view.findViewById<TextView>(R.id.coupon_description).text = coupon.description
            view.findViewById<TextView>(R.id.coupon_notice).text = coupon.noticeText
            val builder = AlertDialog.Builder(context).setView(view).setNegativeButton(R.string.close, null)
            // The use button is always offered for an infinite coupon, and for any other coupon
            // only while it is unused.
            if (coupon.isInfinite || !coupon.getIsUsed()) builder.setPositiveButton(R.string.coupon_use) { _, _ -> confirmUse(coupon) }
            builder.show()
        }
    }

    private fun confirmUse(coupon: Coupon) {
        // The title falls back to the default string when the coupon has none.
        AlertDialog.Builder(requireContext())
            .setTitle(coupon.confirmationTitleText ?: getString(R.string.coupon_use_confirmation_title))
            .setMessage(coupon.confirmationBodyText)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.coupon_use) { _, _ ->
                ApiClient.couponService.useCoupon(coupon.id).request { response ->
                    val used = response.coupon ?: return@request
                    PinpointTracker.trackEvent(PinpointEventType.Coupon, PinpointActionType.Use, used.id.toString(), ScreenName.CouponDetail)
                    used.notifyUse()
                }
            }
            .show()
    }

    /**
     * The event's coupon is written over the row with the same id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponUse(event: CouponUseEvent) = replace(event.coupon)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponToggleClip(event: CouponToggleClipEvent) {
        // In the Clipped tab a clip change alters which coupons belong, so the list is reloaded.
        // In other tabs only that row's look changes.
        if (tab.type == CouponCategoryType.Clipped) onRefresh() else replace(event.coupon)
    }

    /** The coupon's used tickets ran out: it leaves the list when nothing of it is left to use. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponExpired(event: CouponExpiredEvent) {
        val coupon = event.coupon
        // Expired tickets are dropped from the event's coupon before the list is checked.
        coupon.getExpiredConsumerCoupons().forEach { coupon.removeConsumerCoupon(it) }
        val index = adapter.items.indexOfFirst { it.id == coupon.id }
        // A coupon that is not in the current tab is left alone.
        if (index < 0) return
        // Example: a finite coupon with one expired ticket and one unused ticket is redrawn, while
        // one with no unused tickets is removed. An infinite coupon always stays.
        if (!coupon.isInfinite && coupon.getUnusedConsumerCoupons().isEmpty()) {
            adapter.items.removeAt(index)
            adapter.notifyItemRemoved(index)
        } else {
            replace(coupon)
        }
    }

    /** A coupon came from an exchange: the list is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponAdded(event: CouponAddedEvent) = onRefresh()

    /**
     * Swaps the given coupon into the row with the same id and redraws only that row. Nothing
     * happens when the id is not listed.
     */
    private fun replace(coupon: Coupon) {
        val index = adapter.items.indexOfFirst { it.id == coupon.id }
        if (index < 0) return
        adapter.items[index] = coupon
        adapter.notifyItemChanged(index)
    }
}
