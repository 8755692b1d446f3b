/*
 * Keeps check-ins in a mutable list. Assigning items replaces the list and redraws every row,
 * while append adds to the end and tells the RecyclerView only about the new range. Each bound row
 * shows the shop's name and address and the check-in time as formatted by DateUtil.toDisplayDate.
 */
package jp.zalnoria.roco.component.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.model.CheckinHistory
import jp.zalnoria.roco.util.DateUtil

/** Rows of check-ins: the shop and the day. */
class CheckinHistoryAdapter(private val context: Context) : RecyclerView.Adapter<CheckinHistoryAdapter.ViewHolder>() {
    /**
     * The setter keeps the given list itself, so a later append adds into that same list.
     */
    var items: MutableList<CheckinHistory> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val shopName: TextView = view.findViewById(R.id.text_shop_name)
        val shopAddress: TextView = view.findViewById(R.id.text_shop_address)
        val date: TextView = view.findViewById(R.id.text_checked_in_at)
    }

    fun append(histories: List<CheckinHistory>) {
        // start is taken before addAll: with 20 items and 10 appended, rows 20 to 29 are announced
        // as inserted.
        val start = items.size
        items.addAll(histories)
        notifyItemRangeInserted(start, histories.size)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_checkin_history_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val history = items[position]
        holder.shopName.text = history.shopName
        holder.shopAddress.text = history.shopAddress
        holder.date.text = DateUtil.toDisplayDate(history.checkedInAt)
    }
}
