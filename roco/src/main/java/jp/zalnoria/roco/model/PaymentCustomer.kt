/*
 * Models a payment customer with saved sources and subscriptions, and answers which subscription
 * that is not canceled covers a product. Lookups by rank first take the first product whose rankId
 * matches, then check that product's plans against the subscriptions left after dropping canceled
 * ones.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class PaymentCustomer(
    val id:PaymentCustomerId,
    val consumerId: Long,
    val defaultSource: String,
    val sources: List<PaymentSource>,
    val subscriptions: List<PaymentSubscription>
) : Serializable {

    /**
     * Recomputed on every access, so callers looping over plans filter the list again each time.
     */
    val uncanceledSubscriptions: List<PaymentSubscription> get() =
        subscriptions.filter { it.status != PaymentSubscriptionStatus.Canceled }

    fun getPaymentSubscription(paymentProduct: PaymentProduct): PaymentSubscription? {
        // Plans are tried in order, so with plans A and B both matched, A's subscription is
        // returned.
        paymentProduct.plans.forEach { plan ->
            uncanceledSubscriptions
                .firstOrNull { it.plan.id == plan.id }
                ?.let { return it }
        }
        return null
    }

    fun getPaymentSubscription(
        rankSubscription: RankSubscription,
        paymentProducts: List<PaymentProduct>
    ): PaymentSubscription? =
        paymentProducts
            .firstOrNull { it.rankId == rankSubscription.id }
            ?.let { getPaymentSubscription(it) }

    fun isSubscribed(paymentProduct: PaymentProduct): Boolean =
        paymentProduct.plans.any { plan ->
            uncanceledSubscriptions.any { it.plan.id == plan.id }
        }

    /**
     * A rank with no matching product yields false rather than null.
     */
    fun isSubscribed(rankSubscription: RankSubscription, paymentProducts: List<PaymentProduct>): Boolean =
        paymentProducts
            .firstOrNull { it.rankId == rankSubscription.id }
            ?.let { isSubscribed(it) }
            ?: false
}
