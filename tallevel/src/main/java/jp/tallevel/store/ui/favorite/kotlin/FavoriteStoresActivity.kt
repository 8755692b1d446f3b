/*
 * Shows the title passed through createIntent as both the window title and the only text on the
 * screen.
 */
package jp.tallevel.store.ui.favorite.kotlin

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import jp.tallevel.core.MGReBaseApplication

/**
 * The member's favourite stores, titled as the menu that opened it.
 */
class FavoriteStoresActivity : AppCompatActivity() {

    companion object {
        private const val KEY_TITLE = "title"

        fun createIntent(title: String): Intent =
            Intent(MGReBaseApplication.appContext, FavoriteStoresActivity::class.java).putExtra(KEY_TITLE, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves the title null, so the screen shows no text.
        title = intent.getStringExtra(KEY_TITLE)
        // Inside apply, title resolves to the activity's title, since TextView has none of its
        // own.
        setContentView(TextView(this).apply { text = title })
    }
}
