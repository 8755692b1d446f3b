/*
 * Presenter for the full-screen app image page that sends API errors back to its own view and does
 * nothing on page start.
 */
package jp.tallevel.walkthrough.kotlin.ui.appimage

import jp.tallevel.core.ui.ApiErrorReceiver

class AppImagePresenter(override val view: AppImageContract.View) : AppImageContract.Presenter {
    override val apiErrorReceiver: ApiErrorReceiver = view

    override var loading = false

    override fun onPageStart() {
    }

    /**
     * Passes false to showProgress, then reports the page finished to the coordinator, which is
     * skipped when the view has none.
     */
    override fun onClickNext() {
        view.showProgress(false)
        view.coordinator?.onPageFinished()
    }
}
