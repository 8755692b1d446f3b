/*
 * Extends the default side-menu adapter with a logout row and app-defined custom items.
 * getItemViewType maps items whose attribute code is "rakuten_logout" to the RAKUTEN_LOGOUT type.
 * onCreateViewHolder builds the matching holder and passes the adapter itself as its click
 * listener. onBindViewHolder sends that holder to its own bind and passes every other holder to
 * the base class. Clicks on CUSTOM items go first to the customList entry with the same code, then
 * to the base handling. isAcceptCustomItem also admits codes found in customList.
 */
package jp.tallevel.app.sidemenu.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.app.databinding.CellRakutenLogoutBinding
import jp.tallevel.app.sidemenu.domain.RAKUTEN_LOGOUT
import jp.tallevel.app.sidemenu.domain.entity.SideMenuCustomItemInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.CUSTOM
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase
import jp.tallevel.sidemenu.ui.DefaultSideMenuAdapter
import jp.tallevel.sidemenu.ui.SideMenuClickListenerInterface

/**
 * [RakutenLogoutViewHolderListener] を適用するRecyclerView.Adapterクラス
 */
open class SideMenuAdapter(
    private val context: Context,
    items: List<SideMenuInterface>,
    clickListener: SideMenuClickListenerInterface,
    private val customList: List<SideMenuCustomItemInterface> = listOf()
) : DefaultSideMenuAdapter(
    context,
    items.toMutableList(),
    clickListener
) {
    /**
     * Runs after the constructor properties are set, so customList is available when
     * updateCustomSettings runs.
     */
    init {
        updateCustomSettings()
    }

    /**
     * The logout type gets its own binding and holder; any other view type is created by the base
     * adapter.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            SideMenuItemViewTypeCase.RAKUTEN_LOGOUT.ordinal -> {
                CellRakutenLogoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).also { binding ->
                    return RakutenLogoutViewHolderListener(binding, this)
                }
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A negative position is logged and ignored before any list is indexed.
        if(position < 0){
            MGReLogger.w("invalid position: $position")
            return
        }
        // items and positions are separate lists, so both are checked; an index past either one is
        // logged and the row is left unbound.
        if (position < items.size && position < positions.size) {
            val smi = items[position]
            val sideMenuPosition = positions[position]
            when (holder) {
                is RakutenLogoutViewHolderListener -> {
                    holder.onBindViewHolder(holder, smi, sideMenuPosition)
                }
                else -> {
                    super.onBindViewHolder(holder, position)
                }
            }
        } else {
            MGReLogger.w("invalid position: $position")
        }
    }

    override fun getItemViewType(position: Int): Int {
        val smi = items[position]
        if (smi is SideMenuItem) {
            // Only SideMenuItem entries are inspected, and they are matched by attribute code
            // rather than by item type.
            if (smi.attribute.code == "rakuten_logout") {
                return SideMenuItemViewTypeCase.RAKUTEN_LOGOUT.ordinal
            }
        }
        return super.getItemViewType(position)
    }

    override fun onClick(item: SideMenuInterface) {
        // Runs only for CUSTOM items whose code has an entry in customList; if codes repeat, the
        // first matching entry is used.
        if (item is SideMenuItem &&
            item.attribute.itemType == SideMenuItemIdCase.CUSTOM &&
            customList.firstOrNull { it.code == item.attribute.code } != null
        ){
            customList.firstOrNull { it.code == item.attribute.code }
                ?.onClick(context, item.attribute)
        }
        // Base handling runs for every click, including clicks already handled by a custom entry.
        super.onClick(item)
    }

    override fun isAcceptCustomItem(code: String): Boolean {
        // Codes in customList are accepted even when the base adapter would reject them.
        return if (customList.firstOrNull { it.code == code } != null) {
            true
        } else {
            super.isAcceptCustomItem(code)
        }
    }

    /**
     * 楽天ログアウト項目の表示を更新する
     */
    fun updateRakutenLogout() {
        // Finds the first row with code "rakuten_logout"; -1 means there is no such row, so
        // nothing is refreshed.
        val index = items.indexOfFirst { it is SideMenuItem && it.attribute.code == "rakuten_logout" }
        if (index != -1) {
            // Rebinding reruns RakutenLogoutViewHolderListener.onBindViewHolder, which reads the
            // login state again.
            notifyItemChanged(index)
        }
    }
}
