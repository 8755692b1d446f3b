package jp.zalnoria.roco.component.presenter

import com.google.gson.Gson
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.response.ApiErrorResponse
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A call's outcome for a presenter: the body of a success, or the error that the API's error body names (with
 * its support code) or that the network gave (without one).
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
            val error = try {
                Gson().fromJson(response.errorBody()?.charStream(), ApiErrorResponse::class.java)?.apiError
            } catch (e: RuntimeException) {
                null
            }
            val supportCode = error?.code?.supportCode
            onError(error, if (supportCode != null) ErrorMessage(R.string.error_api, supportCode) else ErrorMessage(R.string.error_server))
        }
        onFinish()
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onError(null, ErrorMessage(R.string.error_network))
        onFinish()
    }
}
