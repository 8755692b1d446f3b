package jp.tallevel.api.repository

import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting

/**
 * Marks a Retrofit interface with its server and the token its calls send.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiInterface(val realm: ApiRealm, val token: ApiTokenSetting)
