/*
 * Lists the consumer's payment subscriptions, each paired with the rank subscription that its
 * product sells. The pairs are built once, in the constructor. Binding takes the plan name and
 * summary from the subscription's plan and the status text from the subscription. A tap hands the
 * plan and its rank subscription to the PaymentPlanView.
 */
package jp.zalnoria.roco.component.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.view.PaymentPlanView
import jp.zalnoria.roco.model.PaymentProduct
import jp.zalnoria.roco.model.PaymentSubscription
import jp.zalnoria.roco.model.RankSubscription

/**
 * The consumer's subscriptions whose product sells a rank subscription: each plan's name, price and state; a tap opens
 * its cancellation.
 */
class PaymentPlanAdapter(
        private val context: Context,
        paymentSubscriptions: List<PaymentSubscription>,
        rankSubscriptions: List<RankSubscription>,
        paymentProducts: List<PaymentProduct>,
        private val listener: PaymentPlanView) : RecyclerView.Adapter<PaymentPlanAdapter.Holder>() {
    /**
     * For each subscription, this finds the first product whose plans include the subscription's
     * plan id, then the first rank subscription whose id equals that product's rankId. When no
     * rank subscription matches, the subscription is left out, so there can be fewer rows than
     * subscriptions.
     */
    private val rows = paymentSubscriptions.mapNotNull { subscription ->
        val product = paymentProducts.firstOrNull { product -> product.plans.any { it.id == subscription.plan.id } }
        rankSubscriptions.firstOrNull { it.id == product?.rankId }?.let { subscription to it }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
        val status: TextView = view.findViewById(R.id.status)
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.payment_plan_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // This destructures the (subscription, rankSubscription) pair built in rows.
        val (subscription, rankSubscription) = rows[position]
        holder.title.text = subscription.plan.name(context, rankSubscription.name)
        holder.description.text = subscription.plan.summary(context)
        holder.status.text = subscription.statusStr(context)
        // The click listener is set on every bind so that a recycled row opens the cancellation
        // for its current plan.
        holder.itemView.setOnClickListener { listener.openSubscriptionDeletion(subscription.plan, rankSubscription) }
    }
}
