/*
 * Fetches and shows the consumer's tickets for one rank; errors show their message, and progress
 * is hidden after either outcome.
 */
package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.response.RankTicketsResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.component.view.RankTicketView
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage

/** The consumer's tickets of a rank. */
class RankTicketPresenter(private val view: RankTicketView) {
    fun fetchRankTickets(rankId: Long) {
        ApiClient.rankService.getConsumerRankTickets(rankId).enqueue(object : ApiCallback<RankTicketsResponse>() {
            // A missing ticket list is shown as an empty list rather than skipped.
            override fun onSuccess(body: RankTicketsResponse) = view.showRankTickets(body.rankTickets.orEmpty())

            override fun onError(error: ApiError?, message: ErrorMessage) = view.showError(message)

            override fun onFinish() = view.hideProgress()
        })
    }
}
