package jp.tallevel.core.ui.toolbar

/**
 * The activity whose toolbar [MainToolbarContainer] fills.
 */
interface MainToolbarContainerListener {
    fun requestToolbarUpdate()
}
