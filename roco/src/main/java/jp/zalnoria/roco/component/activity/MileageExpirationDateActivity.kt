/*
 * Lists the expiration-date balances of one Mileage passed in the intent. onCreate builds the
 * title from the mileage name and creates the presenter with this activity as its view. setupViews
 * then wires the RecyclerView, swipe-to-refresh and endless scrolling before asking the presenter
 * for the first load. Results arrive through the view methods: showMileageExpirationDates replaces
 * the list, appendMileageExpirationDates adds a page, and stopRefreshing ends both loading
 * indicators. A pull to refresh resets the scroll listener's paging and repeats the first load.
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
import jp.zalnoria.roco.databinding.MileageExpirationDateBinding
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.component.adapter.MileageBalanceAdapter
import jp.zalnoria.roco.component.presenter.MileageExpirationDatePresenter
import jp.zalnoria.roco.component.contract.MileageExpirationDateView
import jp.zalnoria.roco.component.view.EndlessScrollListener
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.Mileage
import jp.zalnoria.roco.model.MileageBalance

class MileageExpirationDateActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, MileageExpirationDateView {

    /**
     * Extras.
     */
    private enum class MileageExtra {
        Mileage
    }

    companion object {
        /**
         * Creates intent
         *
         * @param context The context.
         * @param mileage The mileage.
         * @return the intent.
         */
        fun createIntent(context: Context, mileage: Mileage): Intent {
            val intent = Intent(context, MileageExpirationDateActivity::class.java)
            intent.putExtra(MileageExtra.Mileage.name, mileage)
            return intent
        }
    }

    private lateinit var mBinding: MileageExpirationDateBinding
    private lateinit var mPresenter: MileageExpirationDatePresenter

    private lateinit var mRecyclerMileageExpirationDate: RecyclerView
    private lateinit var mAdapter: MileageBalanceAdapter
    private lateinit var mEndlessScrollListener: EndlessScrollListener

    private val mMileage: Mileage by lazy { intent.getSerializableExtra(MileageExtra.Mileage.name) as Mileage }

    private fun setupViews() {
        // The loading flag stays true until stopRefreshing clears it.
        mBinding.isLoading = true
        mBinding.mileage = this.mMileage

        mRecyclerMileageExpirationDate.layoutManager = LinearLayoutManager(this)

        mBinding.swipeRefreshLayout.setOnRefreshListener(this)

        setupRecyclerView()

        // Called last, so the adapter and listeners exist before any result reaches the view
        // methods.
        mPresenter.onCreate()
    }

    private fun setupRecyclerView() {
        mAdapter = MileageBalanceAdapter(this)

        val layoutManager = LinearLayoutManager(this)

        mBinding.recyclerMileageExpirationDates.layoutManager = layoutManager
        mBinding.recyclerMileageExpirationDates.adapter = mAdapter

        // loadNext takes no page, so the page number passed to onLoadMore goes unused here.
        this.mEndlessScrollListener = object : EndlessScrollListener(layoutManager, AppConfig.getDefaultPager()) {
            override fun onLoadMore(page: Int) {
                mPresenter.loadNext()
            }
        }
        mBinding.recyclerMileageExpirationDates.addOnScrollListener(this.mEndlessScrollListener)

        (mBinding.recyclerMileageExpirationDates.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onRefresh() {
        // The reset comes first, so the listener's paging starts over together with the reloaded
        // first page.
        this.mEndlessScrollListener.reset()

        mPresenter.onCreate()
    }

    override fun showMileageExpirationDates(mileageExpirationDates: List<MileageBalance>) {
        mAdapter.show(mileageExpirationDates.toMutableList())
        // Visibility is checked after the update, so an empty result hides the list.
        mBinding.isVisibleRecyclerMileageExpirationDates = !this.mAdapter.isEmpty()
    }

    override fun appendMileageExpirationDates(mileageExpirationDates: List<MileageBalance>) {
        mAdapter.append(mileageExpirationDates)
    }

    override fun stopRefreshing() {
        mBinding.swipeRefreshLayout.isRefreshing = false
        mBinding.isLoading = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_mileage_expiration_date)

        val name = this.mMileage.name
        // The mileage name fills the format argument of the title string resource.
        val title = this.getString(R.string.mileage_expiration_date_title, name)

        val menuStruct = MenuStruct(this, title)
        mBinding.menuStruct = menuStruct

        mRecyclerMileageExpirationDate = mBinding.recyclerMileageExpirationDates

        // Built before setupViews, which calls mPresenter.onCreate; the lateinit field would throw
        // otherwise.
        mPresenter = MileageExpirationDatePresenter(this, this.mMileage)

        setupViews()
    }

    override fun onResume() {
        super.onResume()

        trackScreen(ScreenName.MileageExpirationDate)
    }
}
