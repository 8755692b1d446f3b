/*
 * Contracts between payment presenters and the rank subscription detail, card list and
 * subscription cancellation screens. Some of them use Stripe's Customer and CustomerSource models
 * directly.
 */
package jp.zalnoria.roco.component.contract

import com.stripe.android.model.Customer
import com.stripe.android.model.CustomerSource
import jp.zalnoria.roco.model.ConsumerRank
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.PaymentCustomer
import jp.zalnoria.roco.model.PaymentProduct
import jp.zalnoria.roco.model.RankSubscription

interface RankSubscriptionDetailView {
    /**
     * rank and customer may be null, so the screen must be able to draw a rank subscription with
     * no consumer rank or no payment customer.
     */
    fun showSubscription(rankSubscription: RankSubscription, paymentProduct: PaymentProduct, rank: ConsumerRank?, customer: PaymentCustomer?)
    fun openTicket()
    fun openPlanSelection()
    fun showError(message: ErrorMessage)
}

/** The card list screen's actions and the presenter's answers to it. */
interface PaymentStripePaymentMethodListener {
    fun openAddCard()
    fun onCustomerLoaded(customer: Customer)
    fun hideProgress()
}

/** What a card row asks of its screen. */
interface PaymentStripePaymentMethodView {
    fun onSourceDeleteRequested(customerSource: CustomerSource)
}

interface PaymentSubscriptionDeletionView {
    /**
     * Each cancellation action has one alert and one completion: unsubscribe immediately,
     * unsubscribe and restore.
     */
    fun showUnsubscribeImmediatelyAlert()
    fun showUnsubscribeAlert()
    fun showRestoreAlert()
    fun showUnsubscribeImmediatelyCompletion()
    fun showUnsubscribeCompletion()
    fun showRestoreCompletion()
    fun hideLoading()
    fun showError(message: ErrorMessage)
}
