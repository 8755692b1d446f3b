package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Restore
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Takes a membership back onto this device with its member code and PIN.
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL)
interface RestoreApi {

    @POST("v1/restore")
    fun restore(@Body parameters: RestoreParameters): Single<ApiResponse<Restore>>

    data class RestoreParameters(val code: String, val pin: String)
}
