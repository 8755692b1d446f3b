package jp.tallevel.core

/**
 * Lets the activity keep the current tab when another is tapped.
 */
interface TabFragmentClickListener {
    fun isNotMoveTab(tabModule: TabModule): Boolean
    fun notMoveTabEvent(tabModule: TabModule)
}
