/*
 * Hosts one MGReWebViewFragment in a container built in code. createIntent packs the URI, an
 * optional ScreenView and a title into extras, and onCreate reads them and adds the fragment on
 * first creation only. The back key asks the fragment to step back through its page history before
 * the activity closes, while the up button closes it at once.
 */
package jp.tallevel.webview.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.webview.MGReWebViewNavigationType

/**
 * The in-app browser: one web page, titled, with the back key stepping back through its history.
 */
class MGReWebViewActivity : AppCompatActivity() {

    companion object {
        private const val KEY_URI = "uri"
        private const val KEY_SCREEN_VIEW = "screen_view"
        private const val KEY_TITLE = "title"

        @JvmStatic
        @JvmOverloads
        fun createIntent(uri: Uri, screenView: ScreenView? = null, navigationType: MGReWebViewNavigationType? = null, title: String? = null): Intent =
            Intent(MGReBaseApplication.appContext, MGReWebViewActivity::class.java)
                .putExtra(KEY_URI, uri)
                .putExtra(KEY_SCREEN_VIEW, screenView)
                .putExtra(KEY_TITLE, title)
    }

    /**
     * Looked up on each access, so it also finds the fragment the manager restored after
     * recreation.
     */
    private val fragment: MGReWebViewFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? MGReWebViewFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(CoordinatorLayout(this).apply { id = R.id.coordinator_layout; addView(FrameLayout(context).apply { id = R.id.container }) })
        title = intent.getStringExtra(KEY_TITLE) ?: ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // After a restore the fragment manager brings the earlier fragment back, so adding another
        // here would stack two pages.
        if (savedInstanceState == null) {
            // Without a URI extra there is nothing to show, and the activity closes.
            val uri = intent.getParcelableExtra<Uri>(KEY_URI) ?: return finish()
            supportFragmentManager.beginTransaction()
                .add(R.id.container, MGReWebViewFragment.newInstance(uri.toString(), intent.getParcelableExtra(KEY_SCREEN_VIEW)))
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (fragment?.goBack() != true) super.onBackPressed()
    }
}
