/*
 * Hosts a web page described by a WebStruct passed in the intent. onCreate finds the WebFragment
 * at R.id.fragment_web and reads the WebStruct. setupViews then builds the menu from the struct,
 * hands the fragment the menu's progress bar and loads the struct's url. Key presses go to the
 * fragment first, and onResume tracks the screen name the struct gives.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.IdProvider
import jp.zalnoria.roco.databinding.WebBinding
import jp.zalnoria.roco.component.fragment.WebFragment
import jp.zalnoria.roco.model.MenuItem
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.WebStruct

class WebActivity : BaseActivity() {
	
	private lateinit var mBinding: WebBinding
	
	// Enum.
	private enum class IntentExtraKey {
		WebStruct
	}
	
	// Properties.
	private lateinit var mWebFragment: WebFragment
	private lateinit var mWebStruct: WebStruct
	
	// Method.
	private fun setupViews() {
		// The menu has a title item from the struct, three empty items and a close item that
		// finishes the activity.
		this.mBinding.setMenu(MenuStruct(
				MenuItem(this, this.mWebStruct.getTitle(this)),
				MenuItem(),
				MenuItem(),
				MenuItem(),
				MenuItem(this, R.drawable.common_nav_close, object : MenuItem.OnClickListener {
					override fun onClick() {
						finish()
					}
				})
		))
		
		if (!IdProvider.isNavTintDisabled()) {
			this.mBinding.menuLayout?.menuBar?.menuIcon?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.navigation_tappable))
		}
		
		// The progress bar is handed over only when the menu layout has one, and the url is loaded
		// either way.
		this.mBinding.menuLayout?.menuBar?.progressBar?.let {
			this.mWebFragment.setProgressBar(it)
		}
		this.mWebFragment.loadUrl(this.mWebStruct.url)
	}
	
	// Lifecycle.
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web)
		
		this.mWebFragment = this.supportFragmentManager.findFragmentById(R.id.fragment_web) as WebFragment
		this.mWebStruct = this.intent.getSerializableExtra(IntentExtraKey.WebStruct.name) as WebStruct
		
		// setupViews reads both lateinit fields, so they must be assigned before this call.
		this.setupViews()
	}
	
	// Intercept.
	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		// A null from onKeyDown means the fragment left the key alone, so the default handling
		// runs.
		return this.mWebFragment.onKeyDown(keyCode, event) ?: super.onKeyDown(keyCode, event)
	}
	
	override fun onResume() {
		super.onResume()
		trackScreen(this.mWebStruct.getScreenName())
	}
	
	// ------------------------------
	// IntentFactory.
	companion object IntentFactory {
		
		// Intent.
		fun createIntent(context: Context, web: WebStruct): Intent {
			// The struct is stored under the enum constant's name and read back with
			// getSerializableExtra in onCreate.
			val intent = Intent(context, WebActivity::class.java).also {
				it.putExtra(IntentExtraKey.WebStruct.name, web)
			}
			return intent
		}
		
	}
}
