/*
 * Lists the active plans of one payment product, shown against one rank subscription. Each row's
 * name and description come from the plan combined with the rank subscription's name. Its image
 * comes from the level the plan points at, and a tap passes the plan to the PlanSelectListener.
 */
package jp.zalnoria.roco.component.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.view.PlanSelectListener
import jp.zalnoria.roco.model.PaymentProduct
import jp.zalnoria.roco.model.RankSubscription
import jp.zalnoria.roco.util.ImageLoader

/** The product's active plans, each with its level's image, name and terms; a tap selects the plan. */
class PaymentPlanSelectionAdapter(
        private val context: Context,
        private val rankSubscription: RankSubscription,
        paymentProduct: PaymentProduct,
        private val listener: PlanSelectListener) : RecyclerView.Adapter<PaymentPlanSelectionAdapter.Holder>() {
    /**
     * Read once, at construction; the adapter has no way to refresh it.
     */
    private val plans = paymentProduct.activePlans

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
    }

    override fun getItemCount() = plans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.payment_plan_selection_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val plan = plans[position]
        // A null rankLevel falls back to level 0, and getOrNull gives null for an index past the
        // end. For example, rankLevel 3 with two levels passes a null URL to ImageLoader instead
        // of throwing.
        ImageLoader.load(holder.image, rankSubscription.level.getOrNull(plan.rankLevel ?: 0)?.listImageUrl)
        holder.title.text = plan.name(context, rankSubscription.name)
        holder.description.text = plan.description(context, rankSubscription.name)
        holder.itemView.setOnClickListener { listener.onPlanSelected(plan) }
    }
}
