/*
 * Declares one Retrofit POST to v1/join with no request body, returning the join result wrapped in
 * an ApiResponse as an RxJava Single.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Join
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Registers this installation as a new member (always a new account).
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL)
interface JoinApi {

    /**
     * The Accept header asks the server for a JSON reply.
     */
    @Headers("Accept: application/json")
    @POST("v1/join")
    fun join(): Single<ApiResponse<Join>>
}
