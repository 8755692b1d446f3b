/*
 * Declares a Retrofit POST to v1/login whose JSON body is built from LoginParameters and whose
 * result is a Single of ApiResponse wrapping Login. The interface is tagged
 * ApiTokenSetting.OPTIONAL_OR_OLD.
 */
package jp.tallevel.app.api.repository

import com.squareup.moshi.Json
import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Login
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL_OR_OLD)
interface LoginApi {

    /**
     * Unlike the other calls in this package, this one sets Content-type as well as Accept.
     */
    @Headers("Accept: application/json",
            "Content-type: application/json")
    @POST("v1/login")
    fun login(@Body parameters: LoginParameters): Single<ApiResponse<Login>>

    /**
     * The property tell is sent under the key tel. Tell, year, month and date default to null,
     * while token and storeCode are nullable but have no default, so they must be passed.
     */
    data class LoginParameters(@Json(name = "code") val code: String,
                               @Json(name = "tel") val tell: String? = null,
                               @Json(name = "birth_year") val year: Int? = null,
                               @Json(name = "birth_month") val month: Int? = null,
                               @Json(name = "birth_date") val date: Int? = null,
                               @Json(name = "token") val token: String?,
                               @Json(name = "store_code") val storeCode: String?)
}
