/*
 * Declares the callback contracts between the payment screens and what drives them: plan
 * selection, subscription confirmation, adding a card, payment settings and the plan list. No
 * method has a default body, so an implementer must supply every one. Errors arrive as an ApiError
 * or as a prepared ErrorMessage.
 */
package jp.zalnoria.roco.component.view

import com.stripe.android.model.Source
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.PaymentCustomer
import jp.zalnoria.roco.model.PaymentPlan
import jp.zalnoria.roco.model.PaymentProduct
import jp.zalnoria.roco.model.PaymentSubscription
import jp.zalnoria.roco.model.RankSubscription

interface PaymentPlanSelectionView {
    fun onCustomerLoaded(customer: PaymentCustomer?)
    /**
     * These four error callbacks take a nullable ApiError, so an implementer must also handle a
     * call that carries no error object.
     */
    fun showNetworkError(error: ApiError?)
    fun showServerError(error: ApiError?)
    fun showApiError(error: ApiError?)
    fun showTimeoutError(error: ApiError?)
    fun showError(message: ErrorMessage)
}

interface PlanSelectListener {
    fun onPlanSelected(paymentPlan: PaymentPlan)
}

interface PaymentConfirmView {
    fun onSubscribed()
    fun onAlreadyPurchased()
    fun showResourceMissingError()
    fun showSubscribeConfirmation()
    fun showCodeReader()
    fun handleApiError(e: ApiError)
}

interface PaymentStripeAddCardView {
    fun submit()
    fun onSourceAdded(source: Source)
    fun onCustomerCreated(paymentCustomer: PaymentCustomer)
    fun onApiError(error: ApiError)
    fun onErrorMessage(message: ErrorMessage)
    fun onSourceError(error: ApiError)
    fun onCustomerError(error: ApiError)
    fun onPaymentError(error: ApiError)
    fun hideLoading()
}

interface PaymentSettingView {
    fun openPlans()
    fun setPaymentCustomer(paymentCustomer: PaymentCustomer)
    fun startPayment()
    fun hideLoading()
    fun showError(message: ErrorMessage)
}

interface PaymentPlanPresenterView {
    fun hideLoading()
    fun showError(message: ErrorMessage)
    /**
     * The subscriptions, rank subscriptions and products arrive together in one call, so the
     * screen can draw all three lists at once.
     */
    fun showPlans(paymentSubscriptions: List<PaymentSubscription>, rankSubscriptions: List<RankSubscription>, paymentProducts: List<PaymentProduct>)
}

interface PaymentPlanView {
    fun openSubscriptionDeletion(paymentPlan: PaymentPlan, rankSubscription: RankSubscription)
}
