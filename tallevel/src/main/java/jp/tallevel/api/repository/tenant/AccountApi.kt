package jp.tallevel.api.repository.tenant

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Account
import retrofit2.http.GET

/**
 * The framework's own account call, for an app whose membership locator has no account service.
 */
@ApiInterface(ApiRealm.CORE, ApiTokenSetting.NECESSARY)
interface AccountApi {

    @GET("v1/account")
    fun get(): Single<ApiResponse<Account>>
}
