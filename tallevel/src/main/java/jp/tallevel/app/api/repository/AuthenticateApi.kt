/*
 * Declares Retrofit calls that POST to v1/authenticate and v1/inherit with no request body. Each
 * asks for JSON and returns a Single that emits one ApiResponse wrapping Authenticate.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Authenticate
import retrofit2.http.Headers
import retrofit2.http.POST

@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL)
interface AuthenticateApi {

    /**
     * This call takes no arguments, so the only thing it adds to the request is the Accept header.
     * The interface is tagged ApiRealm.TENANT with ApiTokenSetting.OPTIONAL.
     */
    @Headers("Accept: application/json")
    @POST("v1/authenticate")
    fun authenticate(): Single<ApiResponse<Authenticate>>

    /** Takes over the account that this installation (its `x-uuid`) had in the previous app. */
    @Headers("Accept: application/json")
    @POST("v1/inherit")
    fun inherit(): Single<ApiResponse<Authenticate>>
}
