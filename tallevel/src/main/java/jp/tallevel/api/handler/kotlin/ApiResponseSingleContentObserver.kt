package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError

/**
 * Like [ApiResponseSingleContentSimpleObserver], with errors shown by the receiver together with
 * the retry that [onRetryAction] gives.
 */
abstract class ApiResponseSingleContentObserver<T, R : ApiResponse<T>>(private val receiver: ApiReceiver) :
    ApiResponseSingleContentSimpleObserver<T, R>(receiver) {

    abstract fun onRetryAction(): RetryAction

    override fun onRequestError(error: MGReError) {
        receiver.handleError(error, onRetryAction())
    }
}
