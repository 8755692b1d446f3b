/*
 * Callbacks the reward detail screen implements: a confirmation prompt, binding an Exchanger,
 * ending progress, success, and seven alerts for term, limit and shortage cases.
 */
package jp.zalnoria.roco.component.view

import jp.zalnoria.roco.model.Exchanger

/** The reward detail screen, as its presenter drives it. */
interface ExchangeView {
    fun showExchangeConfirmation()
    fun bindExchanger(exchanger: Exchanger)
    fun hideProgress()
    fun onExchangeSucceeded()
    fun showOutOfTermAlert()
    fun showGlobalLimitReached()
    fun showConsumerLimitReached()
    fun showStampCardLimitReached()
    fun showStampLimitReached()
    fun showPointInsufficientAlert()
    fun showStampInsufficientAlert()
}
