/*
 * Shows the terms of use in an embedded web fragment and offers a link to the privacy policy. The
 * binding gets a menu and this activity as its action handler. The fragment is then given the
 * progress bar before the terms page loads, so that loading is shown. Advancing goes through
 * navigate with the completion event that the companion object also exposes to launchers.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.MenuItem
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.AgreementBinding
import jp.zalnoria.roco.component.activity.ActivityLauncher
import jp.zalnoria.roco.component.contract.AgreementActions
import jp.zalnoria.roco.component.fragment.WebFragment
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.define.StaticWebPage
import jp.zalnoria.roco.util.CompletionEvent
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.WebStruct

class AgreementActivity : BaseBindingActivity(), AgreementActions {

    private lateinit var mBinding: AgreementBinding
    private lateinit var mWebFragment: WebFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_agreement)
        mBinding.menu = MenuStruct(this, R.string.agreement_title)
        mBinding.actions = this

        // The layout must declare fragment_web as a WebFragment, or this cast throws while the
        // activity is being created.
        mWebFragment = supportFragmentManager.findFragmentById(R.id.fragment_web) as WebFragment
        mWebFragment.setProgressBar(mBinding.progressBar)

        // Runs after setProgressBar, so the progress bar is already attached when this page starts
        // loading.
        loadTermsOfUse()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                // This return leaves the method directly, so the up button closes the screen
                // without reaching the superclass.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun navigateNext() {
        navigate(completionEvent())
    }

    override fun onResume() {
        super.onResume()

        sendScreenName(ScreenName.Agreement)
    }

    /**
     * The policy opens in its own WebActivity with its own title and screen name, so the terms
     * page stays loaded in this screen.
     */
    override fun openPrivacyPolicy() {
        val struct = WebStruct(
                titleRes = R.string.agreement_privacy_policy,
                url = StaticWebPage.PrivacyPolicy.url,
                screenName = ScreenName.AgreementPrivacyPolicy)
        startActivity(WebActivity.createIntent(this, struct))
    }

    private fun loadTermsOfUse() {
        mWebFragment.loadUrl(StaticWebPage.TermsOfUse.url)
    }

    /**
     * The companion object implements ActivityLauncher, so callers can get the intent and
     * completion event without an instance.
     */
    companion object : ActivityLauncher {
        override fun completionEvent() = CompletionEvent.AgreementIsCompleted
        override fun createIntent(context: Context) = Intent(context, AgreementActivity::class.java)
    }
}
