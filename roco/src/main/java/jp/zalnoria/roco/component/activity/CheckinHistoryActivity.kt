/*
 * Lists the user's check-in history in a RecyclerView with paging and pull-to-refresh, and acts as
 * the view that CheckinHistoryPresenter drives. Creating the activity starts the first load.
 * Scrolling near the end asks the presenter for the next page, and a swipe resets paging and loads
 * again. The presenter answers through showHistories for a fresh list, appendHistories for later
 * pages, and hideLoading to clear both spinners.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.databinding.CheckinHistoryBinding
import jp.zalnoria.roco.component.adapter.CheckinHistoryAdapter
import jp.zalnoria.roco.component.presenter.CheckinHistoryPresenter
import jp.zalnoria.roco.component.contract.CheckinHistoryView
import jp.zalnoria.roco.component.view.EndlessScrollListener
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.CheckinHistory
import jp.zalnoria.roco.model.MenuStruct

class CheckinHistoryActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, CheckinHistoryView {

    private lateinit var mBinding: CheckinHistoryBinding
    private lateinit var mPresenter: CheckinHistoryPresenter
    private lateinit var mRecyclerCheckinHistories: RecyclerView

    private lateinit var mAdapter: CheckinHistoryAdapter
    private lateinit var mEndlessScrollListener: EndlessScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_checkin_history)
        mBinding.setMenu(MenuStruct(this, R.string.checkin_history_title))
        mBinding.view = this

        mRecyclerCheckinHistories = mBinding.recyclerCheckinHistories
        mPresenter = CheckinHistoryPresenter(this)

        initViews()
    }

    override fun onResume() {
        super.onResume()

        sendScreenName(ScreenName.CheckinHistory)
    }

    private fun initViews() {
        // Stays true until the presenter calls hideLoading, even if the list comes back empty.
        mBinding.loading = true
        mRecyclerCheckinHistories.layoutManager = LinearLayoutManager(this)
        mBinding.swipeRefreshLayout.setOnRefreshListener(this)

        setupRecycler()

        mPresenter.load()
    }

    private fun setupRecycler() {
        mAdapter = CheckinHistoryAdapter(this)
        // This manager replaces the one set in initViews, and the scroll listener measures
        // positions through it, so the recycler and the listener share one manager.
        val layoutManager = LinearLayoutManager(this)
        mBinding.recyclerCheckinHistories.layoutManager = layoutManager
        mBinding.recyclerCheckinHistories.adapter = mAdapter
        mEndlessScrollListener = object : EndlessScrollListener(layoutManager, AppConfig.threshold) {
            // The page number is not used; the presenter decides which page comes next.
            override fun onLoadMore(page: Int) {
                mPresenter.loadNextPage()
            }
        }
        mBinding.recyclerCheckinHistories.addOnScrollListener(mEndlessScrollListener)

        // 変更時のアニメーションを無効化する
        val animator = mBinding.recyclerCheckinHistories.itemAnimator
        (animator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onRefresh() {
        // The listener's counters are reset before reloading, so that paging starts again from the
        // first page after a refresh.
        mEndlessScrollListener.reset()
        mPresenter.load()
    }

    override fun showHistories(checkinHistories: List<CheckinHistory>) {
        // The adapter gets a mutable copy, and the binding is given that same list, so both see
        // the items the adapter holds.
        mAdapter.items = checkinHistories.toMutableList()
        mBinding.histories = mAdapter.items
    }

    override fun appendHistories(checkinHistories: List<CheckinHistory>) {
        // Adds to the end of the adapter's current items; only showHistories replaces the list.
        mAdapter.append(checkinHistories)
    }

    override fun hideLoading() {
        // Clears both the pull-to-refresh spinner and the initial loading flag, whichever of the
        // two started the load.
        mBinding.swipeRefreshLayout.isRefreshing = false
        mBinding.loading = false
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, CheckinHistoryActivity::class.java)
    }
}
