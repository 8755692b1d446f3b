/*
 * Hosts the version screen. The base container activity inflates the layout and places the
 * fragment from createFragment into the container view, and setupViews sets up the toolbar.
 * Callers get the launch intent from the companion and may pass a title that replaces the default
 * header text.
 */
package jp.tallevel.app.ui.version.kotlin

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityVersionBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class VersionActivity : FragmentContainerActivity<ActivityVersionBinding>() {

    override val viewResourceId = R.layout.activity_version

    override val containerViewResourceId = R.id.container

    override fun createFragment(): Fragment {
        return VersionFragment()
    }

    override fun setupViews() {
        // ツールバー設定
        binding.toolbar.apply {
            // A title put in by createIntent(title) is used first. Without that extra,
            // getStringExtra returns null and the version_title resource is shown instead.
            title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.version_title)
            setNavigationIcon(R.drawable.ic_close_accent_24dp)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, VersionActivity::class.java)
        }

        fun createIntent(title: String): Intent {
            val intent = Intent(MGReBaseApplication.appContext, VersionActivity::class.java)
            // The title is stored under KEY_TITLE so setupViews can read it back through
            // getHeaderTitle when the activity starts.
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }
}
