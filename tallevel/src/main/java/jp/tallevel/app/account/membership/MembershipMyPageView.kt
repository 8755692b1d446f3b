/*
 * Builds a membership-area item whose only behaviour is a tappable element that opens a side-menu
 * screen titled from a string resource. factory returns a new instance with its layout inflated
 * and the container listener stored, so setupViews and getView must be called on that returned
 * object, not on the one factory was called on. Every lifecycle and data-loading callback here is
 * empty.
 */
package jp.tallevel.app.account.membership

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipMyPageBinding
import jp.tallevel.app.sidemenu.ui.common.SideMenuCommonActive
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

class MembershipMyPageView : MembershipViewInterface.ItemListener {

    lateinit var binding: MembershipMyPageBinding
    private var containerListener: MembershipViewInterface.ContainerListener? = null

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?,
    ): MembershipViewInterface.ItemListener {

        // The receiver stays unconfigured; only the returned instance gets binding and
        // containerListener, and touching binding on any other instance throws because it is
        // lateinit.
        return MembershipMyPageView().apply {
            // Passing false inflates without attaching to viewGroup, which only supplies layout
            // parameters; attaching is left to whoever takes getView().
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.membership_my_page,
                viewGroup,
                false
            )
            this.containerListener = containerListener
        }
    }

    override fun start() {}
    override fun stop() {}
    override fun refresh() {}

    override fun setupViews() {
        binding.myPage.setOnClickListener {
            // With no listener or no fragment, the tap does nothing rather than failing.
            containerListener?.fragment?.run {
                startActivity(
                    SideMenuCommonActive.createIntent(
                        ResourceUtils.getString(R.string.sidemenu_mymenu_title),
                    )
                )
            }
        }
    }

    override fun loadAccount(account: Account) {}
    override fun loadMembership(membership: Membership) {}
    override fun loadAccountError(error: MGReError) {}
    override fun loadMembershipError(error: MGReError) {}

    /**
     * Valid only after factory has set binding on this instance.
     */
    override fun getView(): View {
        return binding.root
    }

    override fun clear() {}
}
