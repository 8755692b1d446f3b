package jp.tallevel.servicelocator

import jp.tallevel.api.repository.tenant.AccountApiInterface
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCustomizeListener

/**
 * The app's hooks into the membership tab.
 */
interface MembershipServiceLocator {
    val membershipCustomizeListener: MembershipCustomizeListener?
    val accountService: AccountApiInterface?
}
