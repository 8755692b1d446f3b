/*
 * createServiceFor reads the type's ApiInterface annotation and builds a new OkHttpClient and
 * Retrofit for each call. The interceptor reads the tenant headers and, through accessToken, the
 * stored token while each request is sent. A service created before a login therefore sends the
 * later token.
 */
package jp.tallevel.api.repository

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.MoshiHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the Retrofit service of an [ApiInterface]: its realm's base URL, the tenant's headers,
 * and the access token that its [ApiTokenSetting] asks for.
 */
object ApiServiceFactory {

    fun <T> createServiceFor(type: Class<T>): T {
        val api = type.getAnnotation(ApiInterface::class.java)
            ?: throw IllegalArgumentException("${type.name} has no @ApiInterface")
        return retrofit(api.realm, api.token).create(type)
    }

    private fun retrofit(realm: ApiRealm, token: ApiTokenSetting): Retrofit {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            MGReBaseApplication.instance.getTenantApiLocator().headerMap.forEach { (name, value) -> request.header(name, value) }
            // With no token, the Authorization header is left out, whatever the setting.
            accessToken(token)?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(ResourceUtils.getString(realm.baseUrlResId))
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(MoshiHolder.moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    private fun accessToken(setting: ApiTokenSetting): String? {
        // An empty stored token counts as absent. For example, with an empty stored token and an
        // old authorization present, OPTIONAL_OR_OLD sends the old token, while NECESSARY and
        // OPTIONAL send none.
        val token = SharedPreferencesManager.instance.userAuthorization?.accessToken?.takeIf { it.isNotEmpty() }
        return when (setting) {
            ApiTokenSetting.OPTIONAL_OR_OLD -> token ?: AccountManager.getOldUserAuthorization()?.accessToken
            else -> token
        }
    }
}
