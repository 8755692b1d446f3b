/*
 * Side menu entry that opens CouponTopActivity. Its title and gaLabel are read once from string
 * resources.
 */
package jp.tallevel.app.sidemenu.domain.module

import android.app.Activity

import jp.tallevel.app.R
import jp.tallevel.app.sidemenu.NavigationItemListener
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.coupon.kotlin.ui.CouponTopActivity

object SideMenuCouponModule : NavigationItemListener {
    override val navigationTitle: String = ResourceUtils.getString(R.string.coupon_title)
    override val gaLabel: String = ResourceUtils.getString(R.string.ea_sidemenu_label_coupon)

    override fun onClickNavigationMovePage(activity: Activity?) {
        // Does nothing when no activity is given.
        activity?.startActivity(CouponTopActivity.createIntent())
    }
}
