package jp.tallevel.servicelocator

import jp.tallevel.api.repository.tenant.AccountApiInterface
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCustomizeListener
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

/**
 * The app's hooks into the membership tab.
 */
interface MembershipServiceLocator {
    val membershipCustomizeListener: MembershipCustomizeListener?
    val accountService: AccountApiInterface?

    /** The app's own views on the membership tab, top to bottom. */
    val membershipItemViews: List<MembershipViewInterface.ItemListener>
        get() = listOf()
}
