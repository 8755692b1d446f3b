/*
 * Loads check-in histories in pages of AppConfig.threshold, advancing offset by the entries
 * received. load restarts from zero and replaces the view's list, while loadNextPage appends to
 * it.
 */
package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.response.CheckinHistoryResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.component.contract.CheckinHistoryView
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage

/** The consumer's check-ins, newest first, page by page. */
class CheckinHistoryPresenter(private val view: CheckinHistoryView) {
    private var offset = 0

    fun load() {
        offset = 0
        fetch(true)
    }

    fun loadNextPage() = fetch(false)

    private fun fetch(first: Boolean) {
        ApiClient.checkinService.getCheckinHistories(offset, AppConfig.threshold).enqueue(object : ApiCallback<CheckinHistoryResponse>() {
            override fun onSuccess(body: CheckinHistoryResponse) {
                val histories = body.checkinHistories.orEmpty()
                // Advances by what came back, not by the page size, so a page of 4 moves the next
                // request on by only 4.
                offset += histories.size
                if (first) view.showHistories(histories) else view.appendHistories(histories)
            }

            // Errors are dropped without any message.
            override fun onError(error: ApiError?, message: ErrorMessage) {}

            override fun onFinish() = view.hideLoading()
        })
    }
}
