/*
 * Activity that shows a SideMenuCommonFragment in its container and closes from the toolbar. The
 * toolbar title comes from the intent extras. Callers build the intent through createIntent, which
 * hands off to the fragment's own createIntent.
 */
package jp.tallevel.app.sidemenu.ui.common

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.app.R
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class SideMenuCommonActive : FragmentContainerActivity<ActivityEapModalBinding>() {
    override val viewResourceId: Int = R.layout.activity_eap_modal

    override val containerViewResourceId: Int = R.id.content

    override fun createFragment(): Fragment {
        // The fragment gets the activity's launching intent, so its extras reach the fragment too.
        return SideMenuCommonFragment.newInstance(intent)
    }

    override fun setupViews() {
        // The title is left null when the intent has no extras or no "TITLE_KEY" string.
        binding.toolbar.title = intent.extras?.getString("TITLE_KEY")
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    companion object {
        fun createIntent(title: String): Intent {
            // setupViews reads the title under "TITLE_KEY", so the fragment's intent must put it
            // there.
            return SideMenuCommonFragment.createIntent(title)
        }
    }
}
