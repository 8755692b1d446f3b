/*
 * A generic RecyclerView adapter whose rows are inflated from one layout and filled by a bind
 * lambda. Subclasses such as ContentAdapter only supply that lambda. The adapter owns its items
 * list: show replaces it wholesale, and append adds to the end with a range notice.
 */
package jp.zalnoria.roco.component.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Rows of [layoutRes], each filled from its item by [bind]; a tap on a row hands its item to [onClick].
 */
open class ItemAdapter<T>(
    private val layoutRes: Int,
    private val onClick: ((T) -> Unit)? = null,
    private val bind: (View, T) -> Unit
) : RecyclerView.Adapter<ItemAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    val items = mutableListOf<T>()

    fun show(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun append(list: List<T>) {
        // start is read before addAll, so the inserted range begins at the old end; 10 items plus
        // 5 more notifies positions 10 to 14.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun isEmpty(): Boolean = items.isEmpty()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        bind(holder.itemView, item)
        // The listener captures this row's item, so it is set again on every bind and follows a
        // recycled view to its new row.
        onClick?.let { click -> holder.itemView.setOnClickListener { click(item) } }
    }
}
