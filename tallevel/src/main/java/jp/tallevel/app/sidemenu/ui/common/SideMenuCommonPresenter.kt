/*
 * Supplies the side-menu list by mapping a stored title to a fixed set of SideMenu entries, and
 * routes item taps back to the view with an analytics category. onViewCreated must come first,
 * because it stores the title that loadList and onDataClick both compare against the three menu
 * title strings.
 */
package jp.tallevel.app.sidemenu.ui.common

import java.security.InvalidParameterException

import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.app.R
import jp.tallevel.app.sidemenu.SideMenu
import jp.tallevel.app.sidemenu.domain.model.SideMenuItem
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver

internal class SideMenuCommonPresenter(override val view: SideMenuCommonContract.View) : SideMenuCommonContract.Presenter {

    override val apiErrorReceiver: ApiErrorReceiver
    override var paging: ApiResponsePaging? = null
    override var loading = false

    private var title: String? = null

    init {
        // The view must also implement ApiErrorReceiver, or construction fails with a
        // ClassCastException.
        apiErrorReceiver = (view as ApiErrorReceiver)
    }

    override fun onViewCreated(setTitle: String) {
        title = setTitle
        view.setupViews()
        loadList()
    }

    override fun onLoadMore() {
        // Skips while a load is flagged as in progress; otherwise loadList rebuilds the same fixed
        // list.
        if (loading) {
            return
        }
        loadList()
    }

    override fun onRefresh() {
        if (loading) {
            return
        }
        // Clearing paging drops any stored page state before the list is rebuilt.
        paging = null
        loadList()
    }

    override fun onDataClick(data: SideMenuItem) {
        // A title outside the three known strings throws InvalidParameterException here, whereas
        // loadList only yields an empty list for it.
        view.moveToDetail(data.listener, ResourceUtils.getString(when (title) {
            ResourceUtils.getString(R.string.sidemenu_mymenu_title) -> R.string.ea_sidemenu_category_mypage
            ResourceUtils.getString(R.string.side_menu_official_site_title) -> R.string.ea_sidemenu_category_official
            ResourceUtils.getString(R.string.sidemenu_app_menu_title) -> R.string.ea_sidemenu_category_about
            else -> throw InvalidParameterException("type must be set in intent")
        }))
    }

    /**
     * Builds the list synchronously from constants. An unknown or null title leaves it empty, and
     * onDidLoad still runs with zero items. For example, the official-site title gives three items
     * in the order listed below.
     */
    private fun loadList() {
        var list = listOf<SideMenu.SideMenuList>()
        when (title) {
            ResourceUtils.getString(R.string.sidemenu_mymenu_title) -> {
                list = listOf(
                    SideMenu.SideMenuList.AccountUpdateMenu,
                    SideMenu.SideMenuList.GiftPointMenu,
                    SideMenu.SideMenuList.PointHistoryMenu,
                    SideMenu.SideMenuList.BayHistoryMenu,
                    SideMenu.SideMenuList.CouponMenu,
                    SideMenu.SideMenuList.ItemFavoriteShopsMenu,
                    SideMenu.SideMenuList.WithdrawalMenu
                )
            }
            ResourceUtils.getString(R.string.side_menu_official_site_title) -> {
                list = listOf(
                    SideMenu.SideMenuList.SeimsSiteMenu,
                    SideMenu.SideMenuList.OnlineShopMenu,
                    SideMenu.SideMenuList.HPMenu
                )
            }
            ResourceUtils.getString(R.string.sidemenu_app_menu_title) -> {
                list = listOf(
                    SideMenu.SideMenuList.ItemTermsMenu,
                    SideMenu.SideMenuList.PrivacyPolicyMenu,
                    SideMenu.SideMenuList.HelpMenu,
                    SideMenu.SideMenuList.InfoMenu,
                    SideMenu.SideMenuList.ItemVersionMenu
                )
            }
        }
        val data = ArrayList<SideMenuItem>()
        list.forEach {
            // Only the entry's listener is carried into each SideMenuItem; moveToDetail later uses
            // it for navigation and for the event label.
            data.add(SideMenuItem(it.listener))
        }
        view.onDidLoad(data)
    }
}
