/*
 * Binds the logout cell. The button's enabled state comes from RPCManager.isLoggedIn() at each
 * bind. A debounced click passes the bound item to the click listener given at construction, which
 * is the adapter that created the holder.
 */
package jp.tallevel.app.sidemenu.ui

import androidx.recyclerview.widget.RecyclerView

import jp.co.valvilio.pointpartner.fendadex.RPCManager
import jp.tallevel.app.databinding.CellRakutenLogoutBinding
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.sidemenu.ui.AbstractSideMenuViewHolder
import jp.tallevel.sidemenu.ui.SideMenuClickListenerInterface
import jp.tallevel.util.setOnDebounceClickListener

/**
 * 楽天ログアウトボタンのViewHolder<br/>
 * ログイン中のみボタンを有効にする
 */
class RakutenLogoutViewHolderListener(
    private val binding: CellRakutenLogoutBinding,
    private val onClickListenerInterface: SideMenuClickListenerInterface
) : AbstractSideMenuViewHolder(binding.root) {

    /**
     * Does nothing unless viewHolder is a RakutenLogoutViewHolderListener; position is not used.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: SideMenuInterface,
        position: SideMenuPosition
    ) {
        (viewHolder as? RakutenLogoutViewHolderListener)?.apply {
            // Login state is read only at bind time, so the button changes only when the row is
            // rebound, for example through SideMenuAdapter.updateRakutenLogout.
            binding.logoutButton.isEnabled = RPCManager.isLoggedIn()
            binding.logoutButton.setOnDebounceClickListener {
                // The listener comes explicitly from the holder this method is called on, while
                // binding resolves to the apply receiver.
                this@RakutenLogoutViewHolderListener.onClickListenerInterface.onClick(item)
            }
        }
    }
}
