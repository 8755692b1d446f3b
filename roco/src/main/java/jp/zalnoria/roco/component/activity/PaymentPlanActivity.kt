/*
 * Shows the user's current payment subscriptions in a list filled from a presenter. onCreate binds
 * the layout, creates the presenter, turns on the loading flag and asks for plans. The presenter
 * answers through showPlans, hideLoading or showError. showPlans keeps the subscriptions and
 * builds the adapter with this activity as listener, so a tapped row comes back through
 * openSubscriptionDeletion. That method opens the deletion screen for result, and an OK result
 * reloads the plans.
 */
package jp.zalnoria.roco.component.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.PaymentPlanBinding
import jp.zalnoria.roco.component.adapter.PaymentPlanAdapter
import jp.zalnoria.roco.component.presenter.PaymentPlanPresenter
import jp.zalnoria.roco.component.view.PaymentPlanPresenterView
import jp.zalnoria.roco.component.view.PaymentPlanView
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.PaymentPlan
import jp.zalnoria.roco.model.PaymentProduct
import jp.zalnoria.roco.model.PaymentSubscription
import jp.zalnoria.roco.model.RankSubscription

class PaymentPlanActivity : BaseActivity(), PaymentPlanView, PaymentPlanPresenterView {

    private lateinit var presenter: PaymentPlanPresenter
    private lateinit var binding: PaymentPlanBinding
    private lateinit var adapter: PaymentPlanAdapter
    /**
     * Kept from the latest showPlans call so openSubscriptionDeletion can match a tapped plan to
     * its subscription. It stays null until the first load succeeds.
     */
    private var paymentSubscriptions: List<PaymentSubscription>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_plan)

        binding.menu =  MenuStruct(this, R.string.payment_plan_title)

        presenter = PaymentPlanPresenter(this)

        setup()
        // The flag is set before the request so the layout shows progress until one of the
        // presenter callbacks clears it.
        binding.isLoading = true
        presenter.loadPlans()
    }

    private fun setup() {
    }

    private fun setupRecycler(
            paymentSubscriptions: List<PaymentSubscription>,
            rankSubscriptions: List<RankSubscription>,
            paymentProducts: List<PaymentProduct>) {

        // A fresh adapter is built on every showPlans call, so a reload after a deletion replaces
        // the whole list instead of updating rows.
        adapter = PaymentPlanAdapter(
                context = this,
                paymentSubscriptions = paymentSubscriptions,
                rankSubscriptions = rankSubscriptions,
                paymentProducts = paymentProducts,
                listener = this)
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerPlans.layoutManager = layoutManager
        // After the adapter is attached, change animations are turned off so rows refreshed in
        // place do not cross-fade. The cast expects the RecyclerView's item animator to be a
        // SimpleItemAnimator.
        binding.recyclerPlans.adapter = adapter
        (binding.recyclerPlans.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    // region PaymentPlanPresenterView

    override fun hideLoading() {
        binding.isLoading = false
        // This callback also marks the screen empty, so it stands for the case where there is
        // nothing to list.
        binding.isEmpty = true
    }

    override fun showError(message: ErrorMessage) {
        binding.isLoading = false
        super.showError(message)
    }

    override fun showPlans(
            paymentSubscriptions: List<PaymentSubscription>,
            rankSubscriptions: List<RankSubscription>,
            paymentProducts: List<PaymentProduct>) {
        binding.isLoading = false
        this.paymentSubscriptions = paymentSubscriptions
        // Only payment subscriptions decide emptiness. With zero subscriptions but some rank
        // subscriptions, the empty state still shows.
        binding.isEmpty = paymentSubscriptions.isEmpty()
        this.setupRecycler(paymentSubscriptions, rankSubscriptions, paymentProducts)
    }

    // endregion

    // region PaymentPlanView

    override fun openSubscriptionDeletion(paymentPlan: PaymentPlan, rankSubscription: RankSubscription) {
        // A tap before any load has completed is ignored.
        val paymentSubscriptions = this.paymentSubscriptions ?: return
        // The first subscription whose plan id equals the tapped plan's id is used. If none
        // matches, nothing opens.
        val paymentSubscription = paymentSubscriptions.firstOrNull { it.plan.id == paymentPlan.id } ?: return
        val intent = PaymentSubscriptionDeletionActivity.createIntent(this, paymentSubscription, rankSubscription)
        // Request code 1 is the value onActivityResult checks before reloading.
        this.startActivityForResult(intent, 1)
    }

    // endregion

    // region BaseActivity

    override fun onResume() {
        super.onResume()
        trackScreen(ScreenName.PaymentPlan)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results leave the current list untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1) {
            binding.isLoading = true
            // The reload goes back through showPlans, which rebuilds the adapter with the new
            // data.
            presenter.loadPlans()
        }
    }

    // endregion

    companion object {

        /**
         * Takes no extras; the screen loads everything through its presenter.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PaymentPlanActivity::class.java)
        }
    }
}
