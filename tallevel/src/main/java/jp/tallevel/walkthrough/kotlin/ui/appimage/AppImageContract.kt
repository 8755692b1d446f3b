/*
 * Declares the view and presenter pair for app image walkthrough pages: the view also receives API
 * errors, and the presenter receives page-start and next-click events besides single API results.
 */
package jp.tallevel.walkthrough.kotlin.ui.appimage

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

object AppImageContract {
    interface View : WalkThroughPageViewInterface, ApiErrorReceiver, ViewInterface<View, Presenter>
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onPageStart()
        fun onClickNext()
    }
}
