package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.response.ConsumerProfileResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.contract.ConsumerRestorationView
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.model.ConsumerRestoreRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes over the account that a restore number and PIN name; the server answers with its profile.
 */
class RestorationPresenter(private val view: ConsumerRestorationView) {

    fun restore(request: ConsumerRestoreRequest) {
        ApiClient.consumerService.restoreConsumer(request).enqueue(object : Callback<ConsumerProfileResponse> {
            override fun onResponse(call: Call<ConsumerProfileResponse>, response: Response<ConsumerProfileResponse>) {
                view.onRestoreFinished()
                if (response.isSuccessful) {
                    view.showRestoreSuccess()
                    return
                }
                when (ApiClient.parseError(response)?.code) {
                    ApiErrorCode.ResourceNotFound -> view.showResourceNotFoundError()
                    ApiErrorCode.RestoreIsDisabled, ApiErrorCode.AccountIsDisabled -> view.showDisabledError()
                    else -> {}
                }
            }

            override fun onFailure(call: Call<ConsumerProfileResponse>, t: Throwable) {
                view.onRestoreFinished()
            }
        })
    }
}
