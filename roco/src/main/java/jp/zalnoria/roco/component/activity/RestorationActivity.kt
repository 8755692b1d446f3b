/*
 * Builds a two-tab pager screen with an information tab and a form tab. Each fragment is
 * registered with the fragment manager and wrapped in a FunctionPagerAdapter that the tab layout
 * follows. onCreate binds the layout, restores the last selected page, builds the adapter and then
 * wires the tabs, in that order because each step reads fields set by the one before. The selected
 * page is saved again in onSaveInstanceState.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.RestorationBinding
import jp.zalnoria.roco.component.adapter.FunctionPagerAdapter
import jp.zalnoria.roco.component.contract.PagerAdapterContract
import jp.zalnoria.roco.component.contract.TabAdapterHost
import jp.zalnoria.roco.component.fragment.ConsumerRestorationFragment
import jp.zalnoria.roco.component.fragment.RestorationInfoFragment
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.util.FragmentTransactionHelper
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.TabStruct

class RestorationActivity : BaseActivity(), TabAdapterHost {
	
	private lateinit var mBinding: RestorationBinding
	
	// Properties.
	private var currentPosition: Int = 0
	
	private lateinit var mPager: ViewPager
	private lateinit var mAdapter: FunctionPagerAdapter
	
	private fun initAdapter() {
		val fragmentManager = supportFragmentManager
		val tabs = arrayListOf<TabStruct>()
		// tabs.size is read before each add, so the information fragment gets position 0 and the
		// form fragment position 1.
		val informationFragment = FragmentTransactionHelper.addFragment(
				fragmentManager,
				R.id.pager,
				tabs.size,
				RestorationInfoFragment.newInstance()
		) as RestorationInfoFragment
		tabs.add(TabStruct(informationFragment, getString(R.string.consumer_restoration_info_tab_title)))
		val formFragment = FragmentTransactionHelper.addFragment(
				fragmentManager,
				R.id.pager,
				tabs.size,
				ConsumerRestorationFragment.companion.newInstance()
		) as ConsumerRestorationFragment
		tabs.add(TabStruct(formFragment, getString(R.string.consumer_restoration_form_tab_title)))
		// The adapter opens on currentPosition, which is 0 on a fresh start or the page saved by
		// onSaveInstanceState.
		this.mAdapter = FunctionPagerAdapter(fragmentManager, tabs, this.currentPosition)
	}
	
	// Method.
	private fun setupTabs() {
		this.mAdapter.attach(this.mPager)
		this.mBinding.tabLayout.setupWithViewPager(this.mPager)
	}
	
	/**
	 * Reads the lateinit mAdapter, so it must not be called before onCreate has run initAdapter.
	 */
	override fun getPageAdapter(): PagerAdapterContract {
		return this.mAdapter
	}
	
	// Lifecycle.
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.mBinding = DataBindingUtil.setContentView(this, R.layout.activity_restoration)
		
		this.mBinding.setMenu(MenuStruct(this, R.string.restore_consumer_title))
		this.mPager = this.mBinding.pager
		
		if (savedInstanceState != null) {
			// The key is the enum constant's name, the same string written on save, and a missing
			// entry falls back to the first tab.
			this.currentPosition = savedInstanceState.getInt(SavedStateKey.CurrentPosition.name, 0)
		}
		
		// initAdapter must run before setupTabs, which attaches mAdapter to mPager before the tab
		// layout reads its pages.
		this.initAdapter()
		this.setupTabs()
	}
	
	override fun onResume() {
		super.onResume()
		trackScreen(ScreenName.Restoration)
	}
	
	override fun onSaveInstanceState(savedInstanceState: Bundle) {
		super.onSaveInstanceState(savedInstanceState)
		
		// Restorable states.
		savedInstanceState.putInt(SavedStateKey.CurrentPosition.name, this.mPager.currentItem)
	}
	
	// Enum.
	private enum class SavedStateKey {
		CurrentPosition
	}
	
	// ------------------------------
	// IntentFactory.
	companion object IntentFactory {
		
		// Intent.
		fun createIntent(context: Context): Intent {
			return Intent(context, RestorationActivity::class.java)
		}
		
	}
}
