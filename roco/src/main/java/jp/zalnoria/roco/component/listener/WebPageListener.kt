/*
 * Back, forward, history-start and reload actions on a web page.
 */
package jp.zalnoria.roco.component.listener

interface WebPageListener {
    fun goBack()
    fun goForward()
    fun goToHistoryStart()
    fun reload()
}
