/*
 * Declares a second Retrofit call to the same v1/authenticate path used by AuthenticateApi. Unlike
 * that one, it posts a JSON body built from AuthenticateParameters and returns a Single of
 * ApiResponse wrapping Authenticate.
 */
package jp.tallevel.app.api.repository

import com.squareup.moshi.Json
import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Authenticate
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL)
interface AuthenticateCustomApi {

    @Headers("Accept: application/json")
    @POST("v1/authenticate")
    fun authenticate(@Body param: AuthenticateParameters): Single<ApiResponse<Authenticate>>

    /**
     * Moshi writes these fields under the keys token, code and store_code. Only storeCode may be
     * null; token and code must always be given.
     */
    data class AuthenticateParameters(
            @Json(name = "token") val token: String,
            @Json(name = "code") val code: String,
            @Json(name = "store_code") val storeCode: String?
    )
}
