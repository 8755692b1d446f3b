/*
 * Lists rank tickets, each with its name, consumer limit, remaining count, state text and list
 * image. A tap starts RankTicketDetailActivity for that ticket. setItems swaps in a new list, and
 * updateItem replaces a single ticket by id.
 */
package jp.zalnoria.roco.component.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.RankTicketDetailActivity
import jp.zalnoria.roco.model.BaseModel
import jp.zalnoria.roco.model.RankTicket

/** Rows of rank tickets with their limits and state; a tap opens the ticket. */
class RankTicketAdapter(private val context: Context) : RecyclerView.Adapter<RankTicketAdapter.ViewHolder>() {
    private var items = mutableListOf<RankTicket>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image_rank_ticket)
        val name: TextView = view.findViewById(R.id.text_rank_ticket_name)
        val limit: TextView = view.findViewById(R.id.text_rank_ticket_limit)
        val remaining: TextView = view.findViewById(R.id.text_rank_ticket_remaining)
        val status: TextView = view.findViewById(R.id.text_rank_ticket_status)
    }

    fun setItems(items: MutableList<RankTicket>) {
        // This keeps the caller's list, not a copy, so updateItem writes into the caller's list.
        this.items = items
        notifyDataSetChanged()
    }

    fun isEmpty() = items.isEmpty()

    /** Puts a changed ticket in the place of the one with its id. */
    fun updateItem(item: BaseModel) {
        val index = items.indexOfFirst { it.id == item.id }
        // The update is ignored when no ticket has the id or when the model is not a RankTicket.
        // For example, another BaseModel sharing an id leaves the list as it is.
        if (index < 0 || item !is RankTicket) return
        items[index] = item
        notifyItemChanged(index)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.rank_ticket_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ticket = items[position]
        holder.name.text = ticket.name
        holder.limit.text = ticket.formattedConsumerLimit(context)
        // A null remaining count shows as empty text.
        holder.remaining.text = ticket.formattedRemainingCount(context) ?: ""
        // The state label is picked by the status enum's ordinal. The rank_ticket_states array
        // must list its strings in the enum's order and have at least as many entries as the enum
        // has values.
        holder.status.text = context.resources.getStringArray(R.array.rank_ticket_states)[ticket.status.ordinal]
        // With no image URL, the pending request is cancelled and the image cleared, so a recycled
        // row does not keep the previous ticket's picture.
        ticket.listImageUrl?.let { Picasso.with(context).load(it).into(holder.image) } ?: run {
            Picasso.with(context).cancelRequest(holder.image)
            holder.image.setImageDrawable(null)
        }
        holder.itemView.setOnClickListener { context.startActivity(RankTicketDetailActivity.createIntent(context, ticket)) }
    }
}
