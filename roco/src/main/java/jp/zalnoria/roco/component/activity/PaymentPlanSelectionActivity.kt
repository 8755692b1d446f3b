/*
 * Lets a user pick a plan of one payment product and routes them to sign-in, card registration or
 * payment confirmation. The product and rank subscription come from intent extras, read lazily.
 * The customer also comes from the extras if present; otherwise the presenter loads it and
 * onCustomerLoaded builds the plan list. Tapping a plan stores it and runs proceedToPayment.
 * onActivityResult matches request codes built from enum ordinals: sign-in and card results update
 * the customer and retry proceedToPayment, while a confirmation result finishes this screen with
 * an OK result naming the plan.
 */
package jp.zalnoria.roco.component.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.KeyEvent
import com.stripe.android.Stripe
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.PaymentPlanSelectionBinding
import jp.zalnoria.roco.component.adapter.PaymentPlanSelectionAdapter
import jp.zalnoria.roco.component.presenter.PaymentPlanSelectionPresenter
import jp.zalnoria.roco.component.view.PaymentPlanSelectionView
import jp.zalnoria.roco.component.view.PlanSelectListener
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.util.AppSession
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.PaymentCustomer
import jp.zalnoria.roco.model.PaymentPlan
import jp.zalnoria.roco.model.PaymentProduct
import jp.zalnoria.roco.model.RankSubscription

class PaymentPlanSelectionActivity : BaseActivity(), PlanSelectListener, PaymentPlanSelectionView {

    private lateinit var presenter: PaymentPlanSelectionPresenter
    private lateinit var binding: PaymentPlanSelectionBinding
    private lateinit var adapter: PaymentPlanSelectionAdapter
    private lateinit var stripe: Stripe
    /**
     * Null until it is passed in or loaded, and it can become null again after a sign-in result
     * without a customer. proceedToPayment treats null the same as having no card.
     */
    private var customer: PaymentCustomer? = null
    /**
     * Set only by onPlanSelected. It is read when opening confirmation and when building the
     * completion result.
     */
    private var selectedPlan: PaymentPlan? = null
    /**
     * The extra is read on first access. The cast is non-null, so the intent must carry the extra,
     * which createIntent always adds.
     */
    private val paymentProductDelegate = lazy { intent.getSerializableExtra(PaymentPlanSelectionActivity.ExtraKey.PaymentProduct.name) as PaymentProduct }
    private val rankSubscriptionDelegate = lazy { intent.getSerializableExtra(PaymentPlanSelectionActivity.ExtraKey.RankSubscription.name) as RankSubscription }
    /**
     * Delegated so the lazy reads happen only after the activity's intent is available, never
     * during construction.
     */
    private val paymentProduct by paymentProductDelegate
    private val rankSubscription by rankSubscriptionDelegate

    /**
     * Each entry's ordinal is the request code passed to startActivityForResult and matched in
     * onActivityResult.
     */
    private enum class ActivityRequest {
        PaymentStripeAddCard,
        AuthenticationSignIn,
        PaymentConfirm
    }

    /**
     * The names are used as extra keys: three for incoming extras and PaymentSubscribeComplete for
     * the result handed back to the caller.
     */
    enum class ExtraKey {
        PaymentProduct,
        RankSubscription,
        PaymentCustomer,
        PaymentSubscribeComplete
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_plan_selection)

        this.binding.menu =  MenuStruct(this, R.string.payment_plan_selection_title)

        this.stripe = Stripe(this)
        this.presenter = PaymentPlanSelectionPresenter(this)
        // The safe cast gives null when the caller passed no customer, which sends control to the
        // presenter load below.
        this.customer = intent.getSerializableExtra(ExtraKey.PaymentCustomer.name) as? PaymentCustomer
        val customer = this.customer
        if (customer != null) {
            this.onCustomerLoaded(customer)
        } else {
            // The presenter answers through onCustomerLoaded or one of the error callbacks, all of
            // which clear the loading flag.
            this.presenter.loadCustomer()
        }
    }

    private fun setupRecycler(
            rankSubscription: RankSubscription,
            paymentProduct: PaymentProduct) {

        // The activity is passed as the listener, so a tapped plan calls onPlanSelected.
        this.adapter = PaymentPlanSelectionAdapter(
                context = this,
                rankSubscription = rankSubscription,
                paymentProduct = paymentProduct,
                listener = this)
        val layoutManager = LinearLayoutManager(this)
        this.binding.recyclerPlans.layoutManager = layoutManager
        this.binding.recyclerPlans.adapter = this.adapter
        (this.binding.recyclerPlans.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun proceedToPayment() {

        val customer = this.customer

        // The sign-in check comes before the card check. Accepting the alert opens sign-in, and
        // its result calls this method again.
        if (!AppSession.isSignedIn(this)) {
            showSignInAlert()
            return
        }

        lateinit var intent: Intent
        lateinit var activityRequest: ActivityRequest

        val defaultSource = customer?.defaultSource

        // For example, a customer whose defaultSource is null or "" goes to card registration
        // rather than confirmation.
        if (customer == null || defaultSource.isNullOrEmpty()) {
            intent = PaymentStripeAddCardActivity.factory.createIntent(this, true)
            activityRequest = ActivityRequest.PaymentStripeAddCard
        } else {

            // This guard covers only the confirmation path, so taps made while processing are
            // dropped. The back key is swallowed at the same time in dispatchKeyEvent.
            if (this.binding.isProcessing) {
                return
            }

            // Without a chosen plan there is nothing to confirm, so the method stops.
            val paymentPlan = this.selectedPlan ?: return
            intent = PaymentConfirmActivity.createIntent(
                    context = this,
                    paymentProduct = this.paymentProduct,
                    selectedPaymentPlan = paymentPlan,
                    paymentCustomer = customer,
                    rankSubscription = this.rankSubscription)
            activityRequest = ActivityRequest.PaymentConfirm
        }
        // The ordinal becomes the request code that onActivityResult matches.
        this.startActivityForResult(intent, activityRequest.ordinal)
    }

    private fun showSignInAlert() {

        AlertDialog.Builder(this)

                .setTitle(R.string.payment_plan_confirm_sign_in_alert_title)
                .setMessage(R.string.payment_plan_confirm_sign_in_alert_message)
                .setPositiveButton(R.string.proceed) { _, _ ->
                    val intent = AuthenticationSignInActivity.launcher.createIntent(this, null, null)
                    // The result is handled by the AuthenticationSignIn branch of
                    // onActivityResult. The negative button only dismisses the dialog.
                    this.startActivityForResult(intent, ActivityRequest.AuthenticationSignIn.ordinal)
                }
                .setNegativeButton(R.string.later, null)
                .show()
    }

    // region BaseActivity

    override fun onResume() {
        super.onResume()
        trackScreen(ScreenName.PaymentPlanSelection)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back presses while processing, so the user cannot leave
            // mid-payment. Other keys pass through unchanged.
            if (this.binding.isProcessing) true else super.dispatchKeyEvent(event)
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A callee has to return both a data Intent and RESULT_OK for this screen to react.
        // Otherwise the screen stays open and keeps no result.
        if (data == null) {
            return
        }

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Filled only by the PaymentConfirm branch. The other branches return before it would be
        // used.
        val resultIntent = Intent()

        when {
            // Signed in: payment goes on, through card registration when there is no customer yet.
            requestCode == ActivityRequest.AuthenticationSignIn.ordinal -> {
                // The sign-in result may carry no customer. In that case the retry below routes to
                // card registration.
                customer = data.getSerializableExtra(AuthenticationSignInActivity.ExtraKey.PaymentCustomer.name) as? PaymentCustomer
                proceedToPayment()
                return
            }
            requestCode == ActivityRequest.PaymentStripeAddCard.ordinal -> {
                // If card registration returns no customer, the method stops. Otherwise payment is
                // retried with the returned customer.
                customer = data.getSerializableExtra(
                        PaymentStripeAddCardActivity.PaymentStripeAddCardExtraKey.PaymentCustomer.name) as? PaymentCustomer ?: return
                proceedToPayment()
                return
            }
            requestCode == ActivityRequest.PaymentConfirm.ordinal -> {
                // The result is null if no plan is selected. The caller then gets the completion
                // extra with a null value.
                val productName = this.selectedPlan?.nameAndSummary(this, this.rankSubscription.name)
                resultIntent.putExtra(ExtraKey.PaymentSubscribeComplete.name, productName)
            }
            else -> return
        }
        // Reached only from the PaymentConfirm branch, so the caller learns of a completed
        // subscription through RESULT_OK and the extra.
        this.setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }

    // endregion

    // region BaseActivityView

    override fun showNetworkError(error: ApiError?) {
        // Each error override clears the loading flag before the base handling, so the progress
        // view does not stay behind the error.
        binding.isLoading = false
        super.showNetworkError(error)
    }

    override fun showServerError(error: ApiError?) {
        binding.isLoading = false
        super.showServerError(error)
    }

    override fun showApiError(error: ApiError?) {
        binding.isLoading = false
        super.showApiError(error)
    }

    override fun showTimeoutError(error: ApiError?) {
        binding.isLoading = false
        super.showTimeoutError(error)
    }

    override fun showError(message: ErrorMessage) {
        binding.isLoading = false
        super.showError(message)
    }

    // endregion

    // region PlanSelectListener

    override fun onPlanSelected(paymentPlan: PaymentPlan) {
        // The plan is stored before proceeding because a detour through sign-in or card
        // registration comes back to proceedToPayment, which needs it.
        this.selectedPlan = paymentPlan
        this.proceedToPayment()
    }

    // endregion

    // region PaymentPlanSelectionView

    override fun onCustomerLoaded(customer: PaymentCustomer?) {
        // A null customer is accepted. The list is still built, and a later tap takes the card
        // registration path.
        this.customer = customer
        this.binding.isLoading = false

        // Emptiness follows the product's active plans. For example, 0 active plans shows the
        // empty state, though the recycler is set up either way.
        val numPlans = this.paymentProduct.activePlans.size
        binding.isEmpty = numPlans == 0
        this.setupRecycler(this.rankSubscription, this.paymentProduct)
    }

    // endregion

    companion object {

        fun createIntent(
                context: Context,
                paymentProduct: PaymentProduct,
                rankSubscription: RankSubscription,
                customer: PaymentCustomer?): Intent {

            val intent = Intent(context, PaymentPlanSelectionActivity::class.java)
            intent.putExtra(ExtraKey.PaymentProduct.name, paymentProduct)
            intent.putExtra(ExtraKey.RankSubscription.name, rankSubscription)

            // The customer extra is left out when it is null, which makes onCreate load the
            // customer through the presenter.
            if (customer != null) {
                intent.putExtra(ExtraKey.PaymentCustomer.name, customer)
            }

            return intent
        }
    }
}
