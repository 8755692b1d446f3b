package jp.tallevel.sidemenu.domain.entity

import jp.tallevel.sidemenu.domain.model.SideMenuInterface

/**
 * A section title; tapping it opens nothing.
 */
data class SideMenuHeadline(val title: String) : SideMenuInterface
