/*
 * Declares the Retrofit endpoints for startup: configurations, device and push-token registration,
 * the popup and the forced-update check, each returned as an RxJava Single of the wrapped
 * response. The annotation puts them in the tenant realm with the token setting marked optional.
 */
package jp.tallevel.app.api.repository

import com.squareup.moshi.Json
import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.Empty
import jp.tallevel.datamodel.ForceUpdate
import jp.tallevel.datamodel.Popup
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * What the app asks the server at start and on each return to the foreground.
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.OPTIONAL)
interface AppStartupApi {

    @GET("v1/app_configurations")
    fun appConfigurations(): Single<ApiResponse<AppConfigurations>>

    @POST("v1/devices")
    fun registerDevice(@Body parameters: DeviceParameters): Single<ApiResponse<Empty>>

    @POST("v1/device_tokens")
    fun registerDeviceToken(@Body parameters: DeviceTokenParameters): Single<ApiResponse<Empty>>

    @GET("v1/popup")
    fun popup(): Single<ApiResponse<Popup>>

    /**
     * The version string travels as the version query parameter of the GET.
     */
    @GET("v1/force_update")
    fun forceUpdate(@Query("version") version: String): Single<ApiResponse<ForceUpdate>>

    /**
     * Moshi writes these fields under the snake_case keys os, os_version and app_version.
     */
    data class DeviceParameters(
        @Json(name = "os") val os: String,
        @Json(name = "os_version") val osVersion: String,
        @Json(name = "app_version") val appVersion: String
    )

    data class DeviceTokenParameters(@Json(name = "token") val token: String)
}
