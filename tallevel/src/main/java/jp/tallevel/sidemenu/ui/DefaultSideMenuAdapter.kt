/*
 * Keeps the rows in a mutable list and, index for index, a list of positions that say where each
 * row stands in its section and in the whole menu. Every change to the rows recomputes the
 * positions before the RecyclerView is told, because binding reads both lists at the same index.
 * Headlines and items inflate different layouts but share one holder, which fills the label and
 * badge and routes taps through onClick to every listener.
 */
package jp.tallevel.sidemenu.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.R
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.CUSTOM
import jp.tallevel.sidemenu.domain.model.HEADLINE
import jp.tallevel.sidemenu.domain.model.ITEM
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.util.setOnDebounceClickListener

/**
 * The side menu: section headlines and rows, the unread count on the information row, and the
 * taps reported to the given listener and to every listener added after.
 */
open class DefaultSideMenuAdapter(
    private val context: Context,
    val items: MutableList<SideMenuInterface>,
    private val clickListener: SideMenuClickListenerInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SideMenuClickListenerInterface {

    companion object {
        /** The code of the row that shows the unread count. */
        const val CODE_INFORMATION = "information"
    }

    /**
     * Must be recomputed whenever items changes, or binding reads a stale or out-of-range
     * position.
     */
    var positions: List<SideMenuPosition> = computePositions()
        private set

    private val listeners = mutableListOf<SideMenuClickListenerInterface>()
    private var unreadCount: String? = null

    fun addOnClickListener(listener: SideMenuClickListenerInterface) {
        listeners.add(listener)
    }

    fun setUnReadCount(countStr: String?) {
        unreadCount = countStr
        // Only the first information row is redrawn; with no such row the count is still kept for
        // the next bind.
        val index = items.indexOfFirst { it is SideMenuItem && it.attribute.code == CODE_INFORMATION }
        if (index >= 0) notifyItemChanged(index)
    }

    /** Replaces the rows when they differ from the ones shown. */
    fun updateIfModified(newItems: List<SideMenuInterface>) {
        // The rows are data classes, so an equal list from the server causes no rebind.
        if (newItems == items) return
        items.clear()
        items.addAll(newItems)
        positions = computePositions()
        notifyDataSetChanged()
    }

    /** Drops the custom rows that this adapter no longer accepts. */
    open fun updateCustomSettings() {
        // removeAll is true only when something was removed, so positions and the redraw happen
        // only on a real change.
        if (items.removeAll { it is SideMenuItem && it.attribute.itemType == SideMenuItemIdCase.CUSTOM && !isAcceptCustomItem(it.attribute.code) }) {
            positions = computePositions()
            notifyDataSetChanged()
        }
    }

    /** Whether a custom row with [code] is shown; the framework knows none. */
    open fun isAcceptCustomItem(code: String): Boolean = false

    override fun onClick(item: SideMenuInterface) {
        clickListener.onClick(item)
        // The constructor's listener always hears first, then the added ones in the order they
        // were added.
        listeners.forEach { it.onClick(item) }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is SideMenuHeadline) SideMenuItemViewTypeCase.HEADLINE.ordinal else SideMenuItemViewTypeCase.ITEM.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Headline rows report ordinal 0 from getItemViewType and get the label cell; every other
        // row gets the item cell.
        val layout = if (viewType == SideMenuItemViewTypeCase.HEADLINE.ordinal) R.layout.cell_navigation_label else R.layout.cell_navigation_item
        return RowViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    /**
     * The safe cast skips binding for a holder that an overriding subclass creates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? RowViewHolder)?.onBindViewHolder(holder, items[position], positions[position])
    }

    private inner class RowViewHolder(view: View) : AbstractSideMenuViewHolder(view) {
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: SideMenuInterface, position: SideMenuPosition) {
            val label = itemView.findViewById<TextView>(R.id.label)
            when (item) {
                is SideMenuHeadline -> label.text = item.title
                is SideMenuItem -> {
                    label.text = item.attribute.label
                    val badge = itemView.findViewById<TextView>(R.id.badge)
                    // With unreadCount "3" the information row shows a 3 badge; other rows show
                    // their optionalLabel, and null or empty hides the badge.
                    val count = if (item.attribute.code == CODE_INFORMATION) unreadCount else item.attribute.optionalLabel
                    badge.text = count
                    badge.visibility = if (count.isNullOrEmpty()) View.GONE else View.VISIBLE
                    itemView.setOnDebounceClickListener { onClick(item) }
                }
            }
        }
    }

    private fun computePositions(): List<SideMenuPosition> {
        val sections = mutableListOf<MutableList<Int>>()
        // A section starts at each headline, or at index 0 when the list opens without one.
        // Example: [H, a, b, H, c] gives sections [0,1,2] and [3,4]; b is LAST in its section and
        // MIDDLE in the menu, c is LAST in both.
        items.forEachIndexed { index, item ->
            if (item is SideMenuHeadline || sections.isEmpty()) sections.add(mutableListOf())
            sections.last().add(index)
        }
        return items.indices.map { index ->
            val section = sections.first { index in it }
            SideMenuPosition(
                SideMenuPosition.Position.of(section.indexOf(index), section.size),
                SideMenuPosition.Position.of(index, items.size)
            )
        }
    }
}
