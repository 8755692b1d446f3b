/*
 * Pairs the View and Presenter interfaces of the takeover walkthrough page. The fragment forwards
 * page start and clicks to the Presenter, which answers through the View's navigation and dialog
 * methods. The View also takes API errors, and the Presenter takes single API results.
 */
package jp.tallevel.app.walkthrough.ui.takeover

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

object TakeoverContract {

    interface View : ApiErrorReceiver, WalkThroughPageViewInterface,
        ViewInterface<View, Presenter> {

        fun moveToTermPage()

        fun moveToMain()

        fun showNoneTakeoverDialog(message: String?)

        fun showDialog(message: String?, onPositiveButtonClick: (() -> Unit)?)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onPageStart()

        fun join()

        fun onClickTerm()

        fun onClickStart()
    }
}
