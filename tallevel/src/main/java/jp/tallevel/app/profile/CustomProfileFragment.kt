package jp.tallevel.app.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.ui.MGReWebViewFragment

/**
 * The member's profile page; the page learns whether it is the first entry after the walkthrough,
 * and its `user-update-complete` link leads on to the main screen.
 */
class CustomProfileFragment : MGReWebViewFragment() {

    companion object {
        private const val KEY_FIRST = "is_first"

        fun createIntent(isFirst: Boolean): Intent = Intent().putExtra(KEY_FIRST, isFirst)

        fun createFromIntent(intent: Intent): CustomProfileFragment = CustomProfileFragment().apply {
            val url = Uri.parse(ResourceUtils.getString(R.string.profile_url)).buildUpon()
                .appendQueryParameter(KEY_FIRST, intent.getBooleanExtra(KEY_FIRST, false).toString()).build()
            arguments = Bundle().apply {
                putString(CONTENT_URL, url.toString())
                putParcelable(SCREEN_VIEW, ScreenView(ResourceUtils.getString(R.string.ea_profile)))
            }
        }
    }
}
