/*
 * Declares a Retrofit POST to v1/synchronize with no body and no extra headers. Its Single emits
 * an ApiResponse of Empty, under ApiTokenSetting.NECESSARY.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Empty
import retrofit2.http.POST

@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.NECESSARY)
interface SynchronizeApi {

    @POST("v1/synchronize")
    fun synchronize(): Single<ApiResponse<Empty>>
}
