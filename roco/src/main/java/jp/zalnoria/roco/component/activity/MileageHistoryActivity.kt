/*
 * Shows a two-tab mileage history screen in which both tabs are MileageHistoryFragment instances
 * built for the same Mileage from the launching intent. onCreate sets up the binding and title,
 * then calls setupFragments and setupTabs. setupFragments fills tabs and creates the pager
 * adapter, and setupTabs then attaches that adapter to the pager and links the tab layout, so that
 * order must hold. Selecting a tab sends a Pinpoint event labelled with that tab's TabName.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.adapter.FunctionPagerAdapter
import jp.zalnoria.roco.component.fragment.MileageHistoryFragment
import jp.zalnoria.roco.databinding.MileageHistoryBinding
import jp.zalnoria.roco.define.PinpointActionType
import jp.zalnoria.roco.define.PinpointEventType
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.define.TabName
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.Mileage
import jp.zalnoria.roco.model.TabStruct
import jp.zalnoria.roco.util.FragmentTransactionHelper
import jp.zalnoria.roco.util.PinpointTracker

class MileageHistoryActivity : BaseActivity() {

    private enum class ExtraKey {
        Mileage
    }

    companion object {
        fun createIntent(context: Context, mileage: Mileage): Intent {
            val intent = Intent(context, MileageHistoryActivity::class.java)
            // The Mileage is passed as a Serializable extra under the enum constant's name, and
            // both reads in this class use that same key.
            intent.putExtra(ExtraKey.Mileage.name, mileage)
            return intent
        }
    }

    private lateinit var mBinding: MileageHistoryBinding
    /**
     * This is read on first use, inside setupFragments. The hard cast throws if the extra is
     * missing, unlike the safe lookup used for the title in onCreate.
     */
    private val mMileage: Mileage by lazy { intent.getSerializableExtra(ExtraKey.Mileage.name) as Mileage }

    /**
     * The order here fixes the tab order. Tab positions are later used directly as indexes into
     * this array, so it must stay aligned with tabs.
     */
    private val tabConfigs = arrayOf(
            Pair(R.string.mileage_tab_history_title, TabName.MileageOperationHistory),
            Pair(R.string.mileage_tab_expired_title, TabName.MileageRevocationHistory)
    )
    private val tabs = mutableListOf<TabStruct>()
    private lateinit var mAdapter: FunctionPagerAdapter
    private lateinit var mPager: ViewPager

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView<MileageHistoryBinding>(this, R.layout.activity_mileage_history)
        mPager = mBinding.pager

        // This is a safe cast. If the extra is absent or is not a Mileage, the generic mileage
        // function title is used as the point name instead.
        val displayPointName = (intent.getSerializableExtra(ExtraKey.Mileage.name) as? Mileage)?.name
                ?: getString(R.string.function_title_mileage)
        val title = getString(R.string.mileage_history_title, displayPointName)
        mBinding.setMenu(MenuStruct(this, title))
        setupFragments()
        setupTabs()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(ScreenName.MileageHistory)
    }

    private fun setupFragments() {
        val manager = supportFragmentManager
        for (pair in tabConfigs) {
            // The size is taken before the add, so the first fragment gets index 0 and the second
            // gets index 1, matching their tab positions.
            val index = tabs.size
            val fragment = FragmentTransactionHelper.addFragment(manager, R.id.pager, index, MileageHistoryFragment.newInstance(pair.second, mMileage)) as MileageHistoryFragment
            tabs.add(TabStruct(fragment, getString(pair.first), pair.second))
        }
        mAdapter = FunctionPagerAdapter(manager, tabs, 0)
    }

    private fun setupTabs() {
        mAdapter.attach(mPager)
        mBinding.tabLayout.setupWithViewPager(mPager)
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The position maps straight back to tabConfigs. For example, position 1 gives
                // MileageRevocationHistory, whose rawValue becomes the event label.
                val tabName = tabConfigs[tab.position].second
                PinpointTracker.trackEvent(
                        PinpointEventType.Mileage,
                        PinpointActionType.SelectTab,
                        tabName.rawValue,
                        ScreenName.MileageHistory
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }
}
