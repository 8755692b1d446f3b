package jp.tallevel.sidemenu.domain.model

import com.squareup.moshi.JsonClass

/**
 * The RecyclerView view type of a side-menu row; apps add their own as extension properties of
 * [SideMenuItemViewTypeCase].
 */
@JsonClass(generateAdapter = true)
data class SideMenuItemViewType(val ordinal: Int)

object SideMenuItemViewTypeCase

val SideMenuItemViewTypeCase.HEADLINE: SideMenuItemViewType get() = SideMenuItemViewType(0)
val SideMenuItemViewTypeCase.ITEM: SideMenuItemViewType get() = SideMenuItemViewType(1)
