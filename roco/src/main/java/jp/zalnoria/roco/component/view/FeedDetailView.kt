package jp.zalnoria.roco.component.view

/**
 * The article screen, as FeedPresenter and its clip button see it.
 */
interface FeedDetailView {
    fun onClipRequested()
    fun logClipEvent()
    fun enableClipButton()
}
