/*
 * Shows shop search results in one of two modes chosen by the launching intent: a neighborhood
 * search, or a conditional search with a keyword and attribute ids. The mode is passed as an enum
 * ordinal. onCreate uses it to pick the menu title and the ShopFragment instance, and handleBack
 * and onResume branch on the same stored searchType. The activity also hosts closing, the location
 * permission dialog and that dialog's dismissal.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.ShopBinding
import jp.zalnoria.roco.component.contract.FunctionView2
import jp.zalnoria.roco.component.contract.MerchandiseView
import jp.zalnoria.roco.component.fragment.BaseDialogFragment
import jp.zalnoria.roco.component.fragment.LocationPermissionDialogFragment
import jp.zalnoria.roco.component.fragment.ShopFragment
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.define.ShopSearchType
import jp.zalnoria.roco.util.FragmentTransactionHelper
import jp.zalnoria.roco.model.MenuStruct

class ShopActivity
	: BaseActivity(), FunctionView2, MerchandiseView, BaseDialogFragment.DialogListener {
	
	private lateinit var mBinding: ShopBinding
	
	// The extra names are these constants' name strings, shared by the factory methods and
	// onCreate.
	enum class IntentExtraKey {
		SearchType,
		Keyword,
		AttributeIds
	}
	
	// Properties.
	private var permissionDialog: LocationPermissionDialogFragment? = null
	
	// Holds Neighborhood until onCreate reads the intent, and is also the fallback when the
	// SearchType extra is absent.
	private var searchType: ShopSearchType = ShopActivity.defaultSearchType
	private lateinit var mShopFragment: ShopFragment
	
	// Implementation (FunctionView2).
	override fun close() {
		finish()
	}
	
	// Lifecycle.
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.mBinding = DataBindingUtil.setContentView(this, R.layout.activity_shop)
		
		// The extra holds an ordinal that indexes back into values(). For example,
		// createConditionalIntent writes Conditional.ordinal, which resolves to Conditional here.
		this.searchType = ShopSearchType.values()[this.intent.getIntExtra(IntentExtraKey.SearchType.name, ShopActivity.defaultSearchType.ordinal)]
		when (this.searchType) {
			ShopSearchType.Neighborhood -> {
				this.mBinding.setMenu(
						MenuStruct(
								this,
								R.string.shop_near_search_title
						)
				)
				this.mShopFragment = FragmentTransactionHelper.addFragment(
						supportFragmentManager,
						R.id.fragment_shop,
						ShopFragment.newInstance(ShopSearchType.Neighborhood)
				) as ShopFragment
			}
			ShopSearchType.Conditional -> {
				this.mBinding.setMenu(
						MenuStruct(
								this,
								R.string.shop_conditional_search_result_title
						)
				)
				// The keyword and attribute ids are read only in this mode, and
				// createConditionalIntent is the factory that writes them.
				val keyword = this.intent.getStringExtra(IntentExtraKey.Keyword.name)
				val attributeIds = this.intent.getLongArrayExtra(IntentExtraKey.AttributeIds.name)
				this.mShopFragment = FragmentTransactionHelper.addFragment(
						supportFragmentManager,
						R.id.fragment_shop,
						ShopFragment.newSearchInstance(keyword, attributeIds)
				) as ShopFragment
			}
			else -> {
				// Any other search type leaves the menu unset and mShopFragment uninitialized.
				// handleBack and onResume do nothing for those types, so the lateinit field is
				// never read.
				return
			}
		}
	}
	
	override fun handleBack() {
		when (this.searchType) {
			ShopSearchType.Neighborhood -> {
				finish()
			}
			ShopSearchType.Conditional -> {
				// In conditional mode, back goes to the fragment instead of closing the activity.
				this.mShopFragment.returnToSearch()
			}
			else -> {
			}
		}
	}
	
	// A dialog that is not showing is built again, so it carries this call's useFirst.
	override fun showPermissionDialog(useFirst: Boolean) {
		// The check is true both when no dialog exists yet and when one exists but is not added.
		if (this.permissionDialog?.isAdded != true) {
			this.permissionDialog = LocationPermissionDialogFragment.newInstance(useFirst)
		}
		this.permissionDialog?.show(supportFragmentManager, ShopActivity.dialogTag)
	}
	
	override fun onResume() {
		super.onResume()
		val screenName = when (this.searchType) {
			ShopSearchType.Neighborhood -> ScreenName.ShopNeighborhood
			ShopSearchType.Conditional -> ScreenName.ShopSearchResult
			else -> return
		}
		trackScreen(screenName)
	}
	
	// Implementation (DialogListener).
	override fun onDismiss() {
		// NOP
	}
	
	// ------------------------------
	// IntentFactory.
	companion object IntentFactory {
		
		/**
		 * The tag under which the permission dialog is shown in supportFragmentManager.
		 */
		private var dialogTag = "TAG_LOCATION_PERMISSON_DIALOG_FRAGMENT"
		private val defaultSearchType = ShopSearchType.Neighborhood
		
		// Intent.
		fun createIntent(context: Context): Intent {
			val intent = Intent(context, ShopActivity::class.java)
			intent.putExtra(IntentExtraKey.SearchType.name, defaultSearchType.ordinal)
			return intent
		}
		
		// Intent.
		fun createConditionalIntent(context: Context, keyword: String, attributeIds: LongArray): Intent {
			val intent = Intent(context, ShopActivity::class.java)
			intent.putExtra(IntentExtraKey.SearchType.name, ShopSearchType.Conditional.ordinal)
			intent.putExtra(IntentExtraKey.Keyword.name, keyword)
			intent.putExtra(IntentExtraKey.AttributeIds.name, attributeIds)
			return intent
		}
	}
}
