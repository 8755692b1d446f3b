/*
 * An adapter showing a customer's card sources in a RecyclerView. It works on its own copy of the
 * list, and updateSources and removeAt each change that copy and then send the matching
 * notification. The default card is kept as a source id and applied only when rows are bound, so
 * setDefaultSource must come before an update or a rebind to show.
 */
package jp.zalnoria.roco.stripe

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.stripe.android.model.CustomerSource
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.contract.PaymentStripePaymentMethodView

/**
 * The registered cards: brand, last four digits and expiry, the default one marked. A long press on another card asks
 * to delete it.
 */
class PaymentMethodAdapter(sources: List<CustomerSource>, private val view: PaymentStripePaymentMethodView) :
        RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {
    /**
     * toMutableList copies the list, so removals here never touch the caller's list.
     */
    private val sources = sources.toMutableList()
    /**
     * While this is null, no row carries the default mark.
     */
    private var defaultSource: String? = null

    class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val card: TextView = itemView.findViewById(R.id.card)
        val expiry: TextView = itemView.findViewById(R.id.expiry)
        val defaultMark: View = itemView.findViewById(R.id.default_mark)

        /**
         * This reads the visibility that onBindViewHolder set from defaultSource, so it reflects
         * the id as of the last bind.
         */
        fun isDefault(): Boolean = defaultMark.visibility == View.VISIBLE
    }

    fun updateSources(sources: List<CustomerSource>) {
        this.sources.clear()
        this.sources.addAll(sources)
        notifyDataSetChanged()
    }

    fun setDefaultSource(sourceId: String) {
        defaultSource = sourceId
    }

    /**
     * The position must be inside the list. Only that row is removed and animated, with no full
     * rebind.
     */
    fun removeAt(position: Int) {
        sources.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount() = sources.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PaymentMethodViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.payment_method_item, parent, false))

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val source = sources[position]
        val card = source.asSource().sourceTypeModel
        holder.card.text = holder.itemView.context.getString(R.string.payment_method_card, card.brand, card.last4)
        // The year is shown as two digits, for example 2027 % 100 = 27.
        holder.expiry.text = holder.itemView.context.getString(R.string.payment_method_expiry, card.expiryMonth, card.expiryYear % 100)
        holder.defaultMark.visibility = if (source.id == defaultSource) View.VISIBLE else View.GONE
        // The listener is replaced on each bind and captures this row's source. It returns true,
        // so the long press is consumed even when the default row ignores it.
        holder.itemView.setOnLongClickListener {
            if (!holder.isDefault()) view.onSourceDeleteRequested(source)
            true
        }
    }
}
