package jp.tallevel.walkthrough.kotlin.ui

/**
 * What a walkthrough page's presenter may ask of its page.
 */
interface WalkThroughPageViewInterface {
    val coordinator: WalkThroughCoordinator?
    fun updateViews()
    fun showProgress(show: Boolean)
}
