package jp.tallevel.walkthrough.kotlin.ui

/**
 * One page of the walkthrough as its activity drives it.
 */
interface WalkThroughPage {
    /** False hides the activity's "next" button on this page. */
    var buttonEnable: Boolean

    /** False makes the activity refresh the page before showing it. */
    val isReady: Boolean
        get() = true

    fun onPageRefreshRequest(callback: (Boolean) -> Unit) {
        callback(true)
    }

    fun onPageStart()
    fun onPageBack()
    fun onNextPage()
}
