/*
 * Defines the fixed set of side-menu entries as an enum whose constants each carry a
 * NavigationItemListener. Most entries are built from a title, a target URL, a transition type, a
 * ga string-resource id and an optional moveToFinish flag, and the secondary constructor turns
 * these into a NavigationDrawerItem. The coupon, favourite-store and version entries instead pass
 * module objects directly. Callers reach an entry's title, label and tap handling through its
 * listener property.
 */
package jp.tallevel.app.sidemenu

import jp.tallevel.app.R
import jp.tallevel.app.sidemenu.domain.module.FavoriteStoresModule
import jp.tallevel.app.sidemenu.domain.module.SideMenuCouponModule
import jp.tallevel.app.sidemenu.domain.module.VersionModule
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Namespace only, holding no state of its own beyond the nested enum.
 */
object SideMenu {

    /**
     * サイドメニューリスト
     */
    enum class SideMenuList (module: NavigationItemListener) {
        /**
         * All title and URL strings here are looked up through ResourceUtils once, while the enum
         * class is initialised, not on each access to an entry. Declaration order fixes each
         * constant's ordinal and the order returned by entries and values(), so moving a constant
         * changes both. Twelve of the fifteen entries use the secondary constructor. Four of them,
         * WithdrawalMenu, HPMenu, SeimsSiteMenu and OnlineShopMenu, pass moveToFinish = true.
         */
        AccountUpdateMenu(
            title = ResourceUtils.getString(R.string.side_menu_account_info_update),
            moveUrl = ResourceUtils.getString(R.string.account_info_update_url),
            moveType = NavigationDrawerItem.TransitionType.WEB_VIEW,
            ga = R.string.ea_sidemenu_label_account_info_update,
        ),

        /**
         * ギフト・ポイント交換所
         */
        GiftPointMenu(
            title = ResourceUtils.getString(R.string.side_menu_gift_point),
            moveUrl = ResourceUtils.getString(R.string.gift_point_url),
            moveType = NavigationDrawerItem.TransitionType.CHROME,
            ga = R.string.ea_sidemenu_label_gift_point
        ),

        /**
         * ポイント利用履歴
         */
        PointHistoryMenu(
            title = ResourceUtils.getString(R.string.side_menu_point_history),
            moveUrl = ResourceUtils.getString(R.string.point_history_url),
            moveType = NavigationDrawerItem.TransitionType.WEB_VIEW,
            ga = R.string.ea_sidemenu_label_point_history
        ),

        /**
         * BA履歴
         */
        BayHistoryMenu(
            title = ResourceUtils.getString(R.string.side_menu_bay_history),
            moveUrl = ResourceUtils.getString(R.string.bay_history_url),
            moveType = NavigationDrawerItem.TransitionType.WEB_VIEW,
            ga = R.string.ea_sidemenu_label_bay_history
        ),

        // クーポン
        CouponMenu(
            module = SideMenuCouponModule,
        ),

        // お気に入り店舗
        ItemFavoriteShopsMenu(
            module = FavoriteStoresModule,
        ),

        /**
         * 脱会
         */
        WithdrawalMenu(
            title = ResourceUtils.getString(R.string.seims_withdrawal),
            moveUrl = ResourceUtils.getString(R.string.seims_withdrawal_url),
            moveType = NavigationDrawerItem.TransitionType.WEB_VIEW,
            ga = R.string.ea_sidemenu_label_withdrawal,
            moveToFinish = true
        ),

        /**
         * 公式サイト
         */
        HPMenu(
            title = ResourceUtils.getString(R.string.side_menu_hp),
            moveUrl = ResourceUtils.getString(R.string.hp_url),
            moveType = NavigationDrawerItem.TransitionType.CHROME,
            ga = R.string.ea_sidemenu_label_official_site,
            moveToFinish = true
        ),

        /**
         *アプリ　WEBサイト
         */
        SeimsSiteMenu(
            title = ResourceUtils.getString(R.string.side_menu_seims_site),
            moveUrl = ResourceUtils.getString(R.string.online_seims_url),
            moveType = NavigationDrawerItem.TransitionType.WEB_VIEW,
            ga = R.string.ea_sidemenu_label_seims_site,
            moveToFinish = true
        ),

        /**
         * オンラインショップ
         */
        OnlineShopMenu(
            title = ResourceUtils.getString(R.string.side_menu_online_shop),
            moveUrl = ResourceUtils.getString(R.string.online_shop_url),
            moveType = NavigationDrawerItem.TransitionType.CHROME,
            ga = R.string.ea_sidemenu_label_online_shop,
            moveToFinish = true
        ),

        /**
         * サービス利用規約
         */
        ItemTermsMenu(
            title = ResourceUtils.getString(R.string.sidemenu_terms),
            moveUrl = ResourceUtils.getString(R.string.terms_url),
            moveType = NavigationDrawerItem.TransitionType.WEB_VIEW,
            ga = R.string.ea_sidemenu_label_service_terms
        ),

        /**
         * プライバシーポリシー
         */
        PrivacyPolicyMenu(
            title = ResourceUtils.getString(R.string.side_menu_privacy_policy),
            moveUrl = ResourceUtils.getString(R.string.privacy_policy_url),
            moveType = NavigationDrawerItem.TransitionType.WEB_VIEW,
            ga = R.string.ea_sidemenu_label_privacy_policy,
        ),

        /**
         * ヘルプ
         */
        HelpMenu(
            title = ResourceUtils.getString(R.string.sidemenu_help_how_to_use),
            moveUrl = ResourceUtils.getString(R.string.help_url),
            moveType = NavigationDrawerItem.TransitionType.CHROME,
            ga = R.string.ea_sidemenu_label_help_how_to_use
        ),

        /**
         * その他アプリについて
         */
        InfoMenu(title = ResourceUtils.getString(R.string.sidemenu_app_menu_info),
            moveUrl = ResourceUtils.getString(R.string.info_url),
            moveType = NavigationDrawerItem.TransitionType.CHROME,
            ga = R.string.ea_sidemenu_label_info
        ),

        // バージョン
        ItemVersionMenu(
            module = VersionModule,
        ),
        /**
         * The semicolon closes the constant list and is required because the enum body goes on to
         * declare members.
         */
        ;

        /**
         * The primary constructor parameter is not a property, so this is the only way callers
         * read the listener. For the module entries it is the passed object itself.
         */
        val listener: NavigationItemListener = module

        /**
         * Builds the listener with NavigationDrawerItem.init, then sets the transition type on the
         * result through apply. The item handed to the primary constructor therefore already has
         * its move type. moveToFinish defaults to false when an entry omits it.
         */
        constructor(
            title: String, moveUrl: String, moveType: NavigationDrawerItem.TransitionType,
            ga: Int, moveToFinish: Boolean = false,
        ) : this(
            NavigationDrawerItem.init(title, moveUrl, ga, moveToFinish).apply { setMoveType(moveType) }
        )
    }
}
