/*
 * Declares a Retrofit GET on v1/sso_tokens that returns a Single emitting one ApiResponse of
 * SsoTokens. It carries the same ApiInterface arguments as AuthenticateApi.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.SsoTokens
import retrofit2.http.GET

@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL)
interface SsoTokensApi {

    @GET("v1/sso_tokens")
    fun get(): Single<ApiResponse<SsoTokens>>
}
