/*
 * Hosts the account-connection screen in a modal layout that has a toolbar and a progress overlay,
 * and picks its fragment from AccountConnectionType.useType. Callers build the launch Intent with
 * createIntent and may pass a title. setupViews reads that title back under the same private extra
 * key. showProgress shows or hides the overlay for the hosted screen.
 */
package jp.tallevel.app.account.connection

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityProgressModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class AccountConnectionActivity
    : FragmentContainerActivity<ActivityProgressModalBinding>(),
    CommonViewFeatureInterface {

    override val viewResourceId = R.layout.activity_progress_modal

    override val containerViewResourceId = R.id.content

    override fun setupViews() {
        binding.apply {
            // A missing title, including the null that createIntent stores by default, falls back
            // to the account connection string resource.
            toolbar.title = intent.getHeaderTitle() ?: ResourceUtils.getString(R.string.account_connection_title)
            toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
            // The close icon works as back, so closing and the system back button behave the same.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun createFragment(): Fragment =
        when (AccountConnectionType.useType) {
            AccountConnectionType.CLASSIC -> AccountConnectionFragment()
            else -> throw Exception("未対応です")
        }

    override fun showProgress(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * Built from the application context, so it can be called without an Activity at hand.
         */
        fun createIntent(title: String? = null) =
                Intent(MGReBaseApplication.appContext, AccountConnectionActivity::class.java)
                        .putExtra(KEY_TITLE, title)

        private const val KEY_TITLE = "key_title"

        // ---------------------------------------------
        // read intent.extras
        // ---------------------------------------------
        private fun Intent.getHeaderTitle(): String? = getStringExtra(KEY_TITLE)
    }
}
