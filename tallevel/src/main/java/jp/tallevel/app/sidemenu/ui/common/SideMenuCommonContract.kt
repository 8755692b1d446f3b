/*
 * Sets the view and presenter methods for the common side menu screen. The presenter is told about
 * view creation with a title, taps, refreshes and load-more requests, and it also receives paged
 * API results. The view shows loaded item lists and API errors, and opens detail pages.
 */
package jp.tallevel.app.sidemenu.ui.common

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.app.sidemenu.NavigationItemListener
import jp.tallevel.app.sidemenu.domain.model.SideMenuItem
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

object SideMenuCommonContract {
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun reset()
        fun setupViews()
        fun onDidLoad(list: ArrayList<SideMenuItem>)
        /**
         * The listener and category name may both be null.
         */
        fun moveToDetail(listener: NavigationItemListener?, categoryName: String?)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiPagingReceiver {
        /**
         * The title string is given when the view is created.
         */
        fun onViewCreated(setTitle: String)
        fun onDataClick(data: SideMenuItem)
        fun onRefresh()
        fun onLoadMore()
    }
}
