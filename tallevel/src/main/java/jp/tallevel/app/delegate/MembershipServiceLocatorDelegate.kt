package jp.tallevel.app.delegate

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.tenant.AccountApiInterface
import jp.tallevel.app.account.membership.MembershipGiftPointView
import jp.tallevel.app.account.membership.MembershipMyPageView
import jp.tallevel.app.api.repository.CustomAccountApi
import jp.tallevel.app.api.repository.CustomAccountApiService
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCustomizeListener
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface
import jp.tallevel.servicelocator.MembershipServiceLocator

/**
 * The account comes from the tenant's `v1/account`; the membership tab's links keep their default; the
 * tab shows the gift points and the my-page button.
 */
object MembershipServiceLocatorDelegate : MembershipServiceLocator {
    override val membershipCustomizeListener: MembershipCustomizeListener? = null

    override val accountService: AccountApiInterface
        get() = CustomAccountApiService(ApiServiceFactory.createServiceFor(CustomAccountApi::class.java))

    override val membershipItemViews: List<MembershipViewInterface.ItemListener>
        get() = listOf(MembershipGiftPointView(), MembershipMyPageView())
}
