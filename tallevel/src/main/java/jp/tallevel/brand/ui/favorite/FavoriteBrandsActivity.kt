/*
 * Shows a single text view with the favourite-brands title. When started with isFirst true through
 * createIntent, it also clears the stored flag for the first showing of the brand list, so that
 * flag changes only on that first visit.
 */
package jp.tallevel.brand.ui.favorite

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * The member's favourite brands; shown once after the walkthrough when the app uses brands.
 */
class FavoriteBrandsActivity : AppCompatActivity() {

    companion object {
        private const val KEY_FIRST = "first"

        fun createIntent(isFirst: Boolean): Intent =
            Intent(MGReBaseApplication.appContext, FavoriteBrandsActivity::class.java).putExtra(KEY_FIRST, isFirst)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.favorite_brands_title) })
        // A missing extra reads as false, so starts from any other intent leave the flag
        // untouched.
        if (intent.getBooleanExtra(KEY_FIRST, false)) SharedPreferencesManager.instance.isFirstBrandListShow = false
    }
}
