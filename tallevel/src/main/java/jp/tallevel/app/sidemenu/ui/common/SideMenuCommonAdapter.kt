/*
 * List adapter for side menu items. Each row shows the title of its item's listener. A tap on a
 * row goes back to the adapter's listener with the item and its position. Data rows and empty rows
 * use the same cell layout, and the empty holder adds nothing to the base class.
 */
package jp.tallevel.app.sidemenu.ui.common

import android.content.Context

import androidx.databinding.ViewDataBinding

import jp.tallevel.app.R
import jp.tallevel.app.databinding.CellSideMenuItemBinding
import jp.tallevel.app.sidemenu.domain.model.SideMenuItem
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter

class SideMenuCommonAdapter<EB : ViewDataBinding>(
    context: Context,
    listener: OnClickListener
) : DataModelListAdapter<SideMenuItem, CellSideMenuItemBinding, EB>(context, listener) {

    override val dataLayoutResourceId: Int = R.layout.cell_side_menu_item

    /**
     * Empty rows reuse the data cell layout, not a separate one.
     */
    override val emptyLayoutResourceId: Int = R.layout.cell_side_menu_item

    override fun createDataViewHolder(binding: CellSideMenuItemBinding): DataViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: EB): EmptyViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class DataViewHolder(binding: CellSideMenuItemBinding) :
        DataModelListAdapter<SideMenuItem, CellSideMenuItemBinding, EB>.DataViewHolder(binding) {
        override fun bind(item: SideMenuItem, position: Int) {
            // An item with a null listener shows a null label.
            binding.label.text = item.listener?.navigationTitle
            ClickEventUtils.setViewOnClickListener(binding.root) {
                // Nothing reaches the caller when the adapter's listener is null.
                listener?.onDataClick(
                    item,
                    position
                )
            }
            // The base bind runs only after the label and click handler are set.
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: EB) :
        DataModelListAdapter<SideMenuItem, CellSideMenuItemBinding, EB>.EmptyViewHolder(binding)

    /**
     * Lets screens pass a SideMenuItem click listener without naming the generic base type.
     */
    interface OnClickListener : DataModelListAdapter.OnClickListener<SideMenuItem>
}
