/*
 * Pages through one point program's history in a swipe-to-refresh list. The tab name and program
 * come from Serializable arguments, read again on each access, and the tab chooses between the
 * expired-balance query and the history query. A refresh resets the scroll listener and loads with
 * no cursor. Scrolling near the end loads again with nextId, the cursor from the last page's
 * pagination. The first page replaces the adapter's content behind a header row for the tab; later
 * pages are appended.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.request
import jp.zalnoria.roco.component.adapter.MileageBalanceAdapter
import jp.zalnoria.roco.component.view.EndlessScrollListener
import jp.zalnoria.roco.define.TabName
import jp.zalnoria.roco.model.BasePointModel
import jp.zalnoria.roco.model.Mileage
import jp.zalnoria.roco.model.MileageHistoryHeader
import jp.zalnoria.roco.model.Pagination

/**
 * One tab of a point program's history: the points it gained and spent (operation history), or the points that
 * expired unused (revocation history); newest first, a page at a time.
 */
class MileageHistoryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private const val KEY_TAB_NAME = "tabName"
        private const val KEY_MILEAGE = "mileage"

        fun newInstance(tabName: TabName, mileage: Mileage) = MileageHistoryFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_TAB_NAME, tabName)
                putSerializable(KEY_MILEAGE, mileage)
            }
        }
    }

    private val tabName: TabName get() = arguments!!.getSerializable(KEY_TAB_NAME) as TabName
    private val mileage: Mileage get() = arguments!!.getSerializable(KEY_MILEAGE) as Mileage
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var adapter: MileageBalanceAdapter
    private lateinit var scrollListener: EndlessScrollListener
    /**
     * Cursor for the next page, taken from the last response's pagination. While it is null,
     * onLoadMore requests nothing.
     */
    private var nextId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        refreshLayout = inflater.inflate(R.layout.fragment_mileage_history, container, false) as SwipeRefreshLayout
        refreshLayout.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(inflater.context)
        adapter = MileageBalanceAdapter(inflater.context)
        scrollListener = object : EndlessScrollListener(layoutManager, AppConfig.getDefaultPager()) {
            override fun onLoadMore(page: Int) {
                nextId?.let { this@MileageHistoryFragment.load(it) }
            }
        }
        refreshLayout.findViewById<RecyclerView>(R.id.recycler).apply {
            this.layoutManager = layoutManager
            this.adapter = this@MileageHistoryFragment.adapter
            addOnScrollListener(scrollListener)
        }
        // Loads the first page as soon as the view exists.
        onRefresh()
        return refreshLayout
    }

    override fun onRefresh() {
        scrollListener.reset()
        load(null)
    }

    private fun load(next: Int?) {
        val service = ApiClient.mileageService
        val limit = AppConfig.getDefaultPager()
        // Ignores its argument and only stops the spinner; it is handed to request alongside the
        // success handler.
        val stop: (Any?) -> Unit = { refreshLayout.isRefreshing = false }
        if (tabName == TabName.MileageRevocationHistory) {
            // The cursor is passed only when present, so the first page is asked for without one.
            val call = if (next == null) service.getMileageBalancesExpired(mileage.id, limit, true) else service.getMileageBalancesExpired(mileage.id, limit, true, next)
            call.request(stop) { show(next, it.mileageBalances.orEmpty(), it.pagination) }
        } else {
            val call = if (next == null) service.getMileageHistories(mileage.id, limit) else service.getMileageHistories(mileage.id, limit, next)
            call.request(stop) { show(next, it.mileageHistories.orEmpty(), it.pagination) }
        }
    }

    private fun show(next: Int?, items: List<BasePointModel>, pagination: Pagination?) {
        refreshLayout.isRefreshing = false
        nextId = pagination?.nextId
        // next == null marks a first page: the header row comes first and the items follow, e.g.
        // 20 items give 21 rows.
        if (next == null) adapter.show(listOf(MileageHistoryHeader(tabName = tabName)) + items) else adapter.append(items)
    }
}
