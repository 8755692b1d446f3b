package jp.tallevel.sidemenu.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition

/**
 * A side-menu row's holder; binds the row's item at its position.
 */
abstract class AbstractSideMenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: SideMenuInterface, position: SideMenuPosition)
}
