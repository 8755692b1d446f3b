/*
 * Opens a search screen whose fragment starts on a function taken from the launching intent.
 * createIntent stores that function with IntentUtils. onCreate binds the layout, sets the toolbar
 * as the action bar without an up button, and then loadFunction reads the function back.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.SearchFunctionBinding
import jp.zalnoria.roco.component.fragment.SearchFunctionFragment
import jp.zalnoria.roco.extension.IntentUtils
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.util.FragmentTransactionHelper

class SearchFunctionActivity : BaseActivity() {
	
	private lateinit var mBinding: SearchFunctionBinding
	
	// Properties.
	private var fragment: SearchFunctionFragment? = null
	
	// Method.
	private fun loadFunction() {
		val intent = this.intent
		val defaultFunction = IntentUtils.getFunction(intent, SearchFunctionFragment.extraKey())
		// With no function in the intent, no fragment is added and fragment stays null.
		if (defaultFunction != null) {
			this.fragment = FragmentTransactionHelper.addFragment(
					supportFragmentManager,
					R.id.fragment_search_function,
					SearchFunctionFragment.newInstance(defaultFunction)
			) as SearchFunctionFragment
		}
	}
	
	// Lifecycle.
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_function)
		
		// ActionBar.
		setSupportActionBar(this.mBinding.toolbarLayout?.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(false)
		
		// Runs after setContentView so that the container R.id.fragment_search_function is in
		// place when the fragment is added.
		this.loadFunction()
	}
	
	// ------------------------------
	// IntentFactory.
	companion object IntentFactory {
		
		// Intent.
		fun createIntent(context: Context, defaultFunction: Function): Intent {
			val intent = Intent(context, SearchFunctionActivity::class.java)
			IntentUtils.putFunction(intent, defaultFunction)
			return intent
		}
		
	}
}
