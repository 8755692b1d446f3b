package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership

/**
 * A view of the app's own on the membership tab: the tab builds one with [ItemListener.factory] from
 * each listed in the membership locator, and hands it the member's account as it loads.
 */
interface MembershipViewInterface {

    /** The tab that holds the views. */
    interface ContainerListener {
        val fragment: Fragment?
    }

    interface ItemListener {
        @Deprecated("the view group gives the views their layout parameters", ReplaceWith("factory(context, listener, null)"))
        fun factory(context: Context, listener: ContainerListener): ItemListener = factory(context, listener, null)

        fun factory(context: Context, containerListener: ContainerListener, viewGroup: ViewGroup?): ItemListener

        fun setupViews()
        fun start()
        fun stop()
        fun refresh()
        fun clear()
        fun loadAccount(account: Account)
        fun loadAccountError(error: MGReError)
        fun loadMembership(membership: Membership)
        fun loadMembershipError(error: MGReError)
        fun getView(): View
    }
}
