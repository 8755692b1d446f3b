/*
 * Shows one shop's detail. createIntent puts the shop id into the intent. onCreate binds the
 * layout, sets the toolbar as the action bar without an up button, and adds a ShopDetailFragment
 * for that id.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.IdProvider
import jp.zalnoria.roco.databinding.ShopDetailBinding
import jp.zalnoria.roco.component.fragment.ShopDetailFragment
import jp.zalnoria.roco.util.FragmentTransactionHelper

class ShopDetailActivity : BaseActivity() {
	
	private lateinit var mBinding: ShopDetailBinding
	
	private enum class IntentExtraKey {
		ShopId,
	}
	
	// Properties.
	private var shopId: Long = IdProvider.getNoId()
	
	// Method.
	private fun loadShopDetail() {
		val intent = this.intent
		// The current value, the no-id marker from IdProvider, doubles as the default, so an
		// intent without the extra leaves shopId at that marker.
		this.shopId = intent.getLongExtra(IntentExtraKey.ShopId.name, shopId)
		if (this.shopId == IdProvider.getNoId()) {
			// With no id, no fragment is added and the screen keeps only its toolbar setup.
			return
		}
		
		FragmentTransactionHelper.addFragment(
				supportFragmentManager,
				R.id.fragment_shop_detail,
				ShopDetailFragment.newInstance(this.shopId)
		) as ShopDetailFragment
	}
	
	// Lifecycle.
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.mBinding = DataBindingUtil.setContentView(this, R.layout.activity_shop_detail)
		
		// ActionBar.
		setSupportActionBar(this.mBinding.toolbarLayout?.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(false)
		
		this.loadShopDetail()
	}
	
	// ------------------------------
	// IntentFactory.
	companion object IntentFactory {
		
		// Intent.
		fun createIntent(context: Context, shopId: Long): Intent {
			val intent = Intent(context, ShopDetailActivity::class.java)
			intent.putExtra(IntentExtraKey.ShopId.name, shopId)
			return intent
		}
		
	}
}
