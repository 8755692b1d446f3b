/*
 * Declares a Retrofit GET on v1/account whose Single emits one ApiResponse of Account. It is
 * tagged ApiTokenSetting.NECESSARY, unlike the OPTIONAL authenticate calls.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Account
import retrofit2.http.GET

@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.NECESSARY)
interface CustomAccountApi {

    @GET("v1/account")
    fun get(): Single<ApiResponse<Account>>
}
