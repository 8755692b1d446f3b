/*
 * Sends the use request and treats two outcomes as not found: a successful reply without a ticket,
 * and a resource-not-found error. Both lead to the same view call. On success, the returned ticket
 * is posted as a RankTicketUseEvent before the view hears of it.
 */
package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.response.RankTicketResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.component.contract.RankTicketDetailView
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.RankTicket
import jp.zalnoria.roco.model.event.RankTicketUseEvent
import org.greenrobot.eventbus.EventBus

/** Uses a rank ticket; the ticket list hears of the used ticket. */
class RankTicketDetailPresenter(private val view: RankTicketDetailView) {
    fun useRankTicket(rankTicket: RankTicket) {
        ApiClient.rankService.useRankTicket(rankTicket.id).enqueue(object : ApiCallback<RankTicketResponse>() {
            override fun onSuccess(body: RankTicketResponse) {
                // A reply with no ticket is handled as not found and posts no event.
                val used = body.rankTicket ?: return view.onRankTicketNotFound()
                EventBus.getDefault().post(RankTicketUseEvent(used))
                view.onRankTicketUsed(used)
            }

            // Any other error, or a missing error object, shows its message.
            override fun onError(error: ApiError?, message: ErrorMessage) =
                if (error?.equalsCode(ApiErrorCode.ResourceNotFound) == true) view.onRankTicketNotFound() else view.showError(message)
        })
    }
}
