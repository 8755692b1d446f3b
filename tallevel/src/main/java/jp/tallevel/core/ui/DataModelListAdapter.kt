/*
 * Holds its rows in an in-memory list that append extends and reset empties; each call refreshes
 * the whole list. The loaded flag separates "not loaded yet" from "loaded, no rows": before the
 * first append nothing is shown, and after an append that leaves the list empty one empty row is
 * shown. Subclasses supply both layouts and create the holders.
 */
package jp.tallevel.core.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.data.DataModel

/**
 * A list of data rows, each bound with the layout [dataLayoutResourceId]; once a load has ended
 * without rows it shows one empty row of [emptyLayoutResourceId].
 */
abstract class DataModelListAdapter<T : DataModel, DB : ViewDataBinding, EB : ViewDataBinding>(
    context: Context,
    val listener: OnClickListener<T>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickListener<T> {
        fun onDataClick(data: T, position: Int)
    }

    abstract val dataLayoutResourceId: Int
    abstract val emptyLayoutResourceId: Int

    abstract fun createDataViewHolder(binding: DB): DataViewHolder
    abstract fun createEmptyViewHolder(binding: EB): EmptyViewHolder

    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<T>()
    private var loaded = false

    open inner class DataViewHolder(val binding: DB) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Flushes pending bindings at once, so variables set on binding before this runs are in
         * the row before it is drawn.
         */
        open fun bind(item: T, position: Int) {
            binding.executePendingBindings()
        }
    }

    open inner class EmptyViewHolder(val binding: EB) : RecyclerView.ViewHolder(binding.root)

    fun append(list: List<T>) {
        loaded = true
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun reset() {
        loaded = false
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * For example, before any append the count is 0; append(emptyList()) makes it 1, the empty
     * row; a later append of 3 items makes it 3.
     */
    override fun getItemCount(): Int = if (loaded && items.isEmpty()) 1 else items.size

    /**
     * Positions exist only when the count is above 0, so an empty list here always means the
     * single empty row.
     */
    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) VIEW_TYPE_EMPTY else VIEW_TYPE_DATA

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_EMPTY) createEmptyViewHolder(DataBindingUtil.inflate(inflater, emptyLayoutResourceId, parent, false))
        else createDataViewHolder(DataBindingUtil.inflate(inflater, dataLayoutResourceId, parent, false))

    /**
     * The empty row is never bound; a data holder gets the item at its own position.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? DataModelListAdapter<T, DB, EB>.DataViewHolder)?.bind(items[position], position)
    }

    private companion object {
        const val VIEW_TYPE_DATA = 0
        const val VIEW_TYPE_EMPTY = 1
    }
}
