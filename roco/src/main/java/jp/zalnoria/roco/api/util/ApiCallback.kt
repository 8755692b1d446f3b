package jp.zalnoria.roco.api.util

import com.google.gson.Gson
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.response.ApiErrorResponse
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A call's outcome: the body of a success, or the error that the API's error body names (with its support code) or
 * that the network gave (without one).
 */
abstract class ApiCallback<T> : Callback<T> {
    abstract fun onSuccess(body: T)

    abstract fun onError(error: ApiError?, message: ErrorMessage)

    /** After either outcome. */
    open fun onFinish() {}

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            onSuccess(body)
        } else {
            val error = apiError(response)
            onError(error, errorMessage(error))
        }
        onFinish()
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onError(null, ErrorMessage(R.string.error_network))
        onFinish()
    }
}

/**
 * Sends the call: [onSuccess] gets the body of a successful answer, [onError] the API's error, or null when the
 * answer carries none (no connection, an unreadable body).
 */
fun <T> Call<T>.request(onError: (ApiError?) -> Unit = {}, onSuccess: (T) -> Unit) {
    enqueue(object : ApiCallback<T>() {
        override fun onSuccess(body: T) = onSuccess.invoke(body)

        override fun onError(error: ApiError?, message: ErrorMessage) = onError.invoke(error)
    })
}

/** What to tell the user of a refused call: the support code of the API's error where there is one. */
fun errorMessage(error: ApiError?): ErrorMessage =
    error?.code?.let { ErrorMessage(R.string.error_api, it.supportCode) } ?: ErrorMessage(R.string.error_server)

/** The {"error": {"code", "message"}} of a refused call. */
fun apiError(response: Response<*>): ApiError? =
    try {
        Gson().fromJson(response.errorBody()?.string(), ApiErrorResponse::class.java)?.apiError
    } catch (e: RuntimeException) {
        null
    }
