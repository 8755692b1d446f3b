package jp.tallevel.membership.ui.profile

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R

/**
 * The member's profile, titled as the side menu names it.
 */
class ProfileActivity : AppCompatActivity() {

    companion object {
        private const val KEY_FIRST = "first"
        private const val KEY_TITLE = "title"

        fun createIntent(isFirst: Boolean, title: String?): Intent =
            Intent(MGReBaseApplication.appContext, ProfileActivity::class.java).putExtra(KEY_FIRST, isFirst).putExtra(KEY_TITLE, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra(KEY_TITLE) ?: getString(R.string.profile_title)
        setTitle(title)
        setContentView(TextView(this).apply { text = title })
    }
}
