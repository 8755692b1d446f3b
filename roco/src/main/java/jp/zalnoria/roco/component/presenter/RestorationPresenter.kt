/*
 * Sends a restore request through the consumer service and reports the result to the restoration
 * view. Both the error callback and the success callback first call onRestoreFinished, so the
 * screen leaves its waiting state either way.
 */
package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.request
import jp.zalnoria.roco.component.contract.ConsumerRestorationView
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.model.ConsumerRestoreRequest

/**
 * Takes over the account that a restore number and PIN name; the server answers with its profile.
 */
class RestorationPresenter(private val view: ConsumerRestorationView) {

    fun restore(request: ConsumerRestoreRequest) {
        ApiClient.consumerService.restoreConsumer(request).request({ error ->
            view.onRestoreFinished()
            // A null error or any other code shows no message, and the view only leaves its
            // waiting state.
            when (error?.code) {
                ApiErrorCode.ResourceNotFound -> view.showResourceNotFoundError()
                ApiErrorCode.RestoreIsDisabled, ApiErrorCode.AccountIsDisabled -> view.showDisabledError()
                else -> {}
            }
        }) {
            view.onRestoreFinished()
            view.showRestoreSuccess()
        }
    }
}
