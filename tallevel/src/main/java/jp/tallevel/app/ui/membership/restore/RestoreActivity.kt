/*
 * Hosts the restore screen as one fragment inside a toolbar activity. The companion builds launch
 * intents for the walk-through or side-menu entry point by taking the fragment's own intent and
 * pointing it at this activity; the side-menu variant can also carry a title. setupViews reads
 * that title back, falling back to a string resource, and createFragment rebuilds the fragment
 * from the same intent.
 */
package jp.tallevel.app.ui.membership.restore

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityRestoreBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting

class RestoreActivity : FragmentContainerActivity<ActivityRestoreBinding>(), StartupCancelSetting {

    override val viewResourceId = R.layout.activity_restore
    override val containerViewResourceId = R.id.container

    companion object {
        const val REQUEST_CODE = 10_000
        private const val KEY_TITLE = "key_title"

        fun createIntentForWalkThrough(): Intent {
            // setClass points the intent at this activity while keeping the extras that
            // RestoreFragment.createIntent added.
            return RestoreFragment.createIntent(RestoreFragment.Type.WALK_THROUGH).setClass(MGReBaseApplication.appContext, RestoreActivity::class.java)
        }

        fun createIntentForSideMenu(title: String? = null): Intent {
            // A null title still stores the key, so getHeaderTitle returns null and setupViews
            // uses the default bar title.
            return RestoreFragment.createIntent(RestoreFragment.Type.SIDE_MENU).setClass(MGReBaseApplication.appContext, RestoreActivity::class.java)
                .putExtra(KEY_TITLE, title)
        }

        private fun getHeaderTitle(intent: Intent): String? {
            return intent.getStringExtra(KEY_TITLE)
        }
    }

    override fun setupViews() {
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.restore_recovery_bar_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // The close icon acts as back navigation.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        return RestoreFragment.createFromIntent(intent)
    }
}
