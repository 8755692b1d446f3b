/*
 * A rank ticket list screen: shows tickets, ends progress, shows an ErrorMessage.
 */
package jp.zalnoria.roco.component.view

import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.RankTicket

interface RankTicketView {
    fun showRankTickets(rankTickets: List<RankTicket>)
    fun hideProgress()
    fun showError(message: ErrorMessage)
}
