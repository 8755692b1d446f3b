package jp.zalnoria.roco.api.util

import com.google.gson.Gson
import jp.zalnoria.roco.api.response.ApiErrorResponse
import jp.zalnoria.roco.model.ApiError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the call: [onSuccess] gets the body of a successful answer, [onError] the API's error, or null when the
 * answer carries none (no connection, an unreadable body).
 */
fun <T> Call<T>.request(onError: (ApiError?) -> Unit = {}, onSuccess: (T) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) onSuccess(body) else onError(apiError(response))
        }

        override fun onFailure(call: Call<T>, t: Throwable) = onError(null)
    })
}

/** The {"error": {"code", "message"}} of a refused call. */
fun apiError(response: Response<*>): ApiError? =
    try {
        Gson().fromJson(response.errorBody()?.string(), ApiErrorResponse::class.java)?.apiError
    } catch (e: RuntimeException) {
        null
    }
