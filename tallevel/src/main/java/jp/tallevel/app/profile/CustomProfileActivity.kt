/*
 * Hosts a CustomProfileFragment in a modal layout whose toolbar closes the screen. The fragment
 * builds the launch intent, which is then retargeted to this activity and may carry a title. The
 * same intent supplies both the toolbar title and the fragment.
 */
package jp.tallevel.app.profile

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityEapModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class CustomProfileActivity : FragmentContainerActivity<ActivityEapModalBinding>() {

    override val viewResourceId: Int get() = R.layout.activity_eap_modal

    override val containerViewResourceId: Int get() = R.id.content

    override fun setupViews() {
        // When no title extra is present, the membership-detail string is used instead.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.sidemenu_membership_detail)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun createFragment(): Fragment {
        // Fails fast with IllegalStateException when the activity has no intent.
        val intent = intent ?: throw IllegalStateException("intent must be needed.")
        return CustomProfileFragment.createFromIntent(intent)
    }

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(isFirst: Boolean): Intent = CustomProfileFragment.createIntent(isFirst).also {
            it.setClass(MGReBaseApplication.getAppContext(), CustomProfileActivity::class.java)
        }

        /**
         * A call such as createIntent(true) resolves to the one-argument overload, because Kotlin
         * prefers the overload that uses no defaults. This version therefore runs only when a
         * title is passed, and a null title falls back to the default string.
         */
        fun createIntent(isFirst: Boolean, title: String? = null) = createIntent(isFirst).also {
            it.putExtra(KEY_TITLE, title)
        }

        private fun getHeaderTitle(intent: Intent) = intent.getStringExtra(KEY_TITLE)
    }
}
