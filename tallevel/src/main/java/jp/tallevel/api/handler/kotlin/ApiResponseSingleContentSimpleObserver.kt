package jp.tallevel.api.handler.kotlin

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil

/**
 * Unwraps an answer's content and reports it, or the error, to the subclass; keeps the
 * receiver's loading flag while the request runs.
 */
abstract class ApiResponseSingleContentSimpleObserver<T, R : ApiResponse<T>>(private val receiver: ApiReceiver) : SingleObserver<R> {

    abstract fun onRequestSuccess(content: T)

    abstract fun onRequestError(error: MGReError)

    override fun onSubscribe(d: Disposable) {
        receiver.loading = true
    }

    override fun onSuccess(response: R) {
        receiver.loading = false
        val content = response.content
        if (content == null) onRequestError(MGReErrorUtil.from(IllegalStateException("no content"))) else onRequestSuccess(content)
    }

    override fun onError(e: Throwable) {
        receiver.loading = false
        onRequestError(MGReErrorUtil.from(e))
    }
}
