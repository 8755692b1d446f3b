package jp.tallevel.coupon.kotlin.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.coupon.CouponModule

/**
 * The coupons outside the tab bar: the coupon tab's page on a screen of its own.
 */
class CouponTopActivity : AppCompatActivity() {

    companion object {
        fun createIntent(): Intent = Intent(MGReBaseApplication.appContext, CouponTopActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = CouponModule.get().title
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, CouponModule.get().createFragment()).commit()
        }
    }
}
