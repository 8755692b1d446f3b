package jp.tallevel.sidemenu.domain.model

import com.squareup.moshi.JsonClass

/**
 * Where a row stands in its section and in the whole menu.
 */
@JsonClass(generateAdapter = true)
data class SideMenuPosition(val inSection: Position, val inSideMenu: Position) {
    enum class Position { FIRST, MIDDLE, LAST, ONLY;

        companion object {
            fun of(index: Int, count: Int): Position = when {
                count == 1 -> ONLY
                index == 0 -> FIRST
                index == count - 1 -> LAST
                else -> MIDDLE
            }
        }
    }
}
