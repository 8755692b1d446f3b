package jp.tallevel.membership.ui.kotlin.customviews

import android.view.View

/**
 * The app's own handling of the membership tab's links; true when handled.
 */
interface MembershipCustomizeListener {
    fun onClickPointHistory(view: View): Boolean
}
