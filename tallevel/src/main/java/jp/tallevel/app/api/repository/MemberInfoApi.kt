/*
 * Declares Retrofit GETs for the cart and the unread information count, both in the tenant realm
 * with the token marked necessary.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.ApiRealm
import jp.tallevel.api.di.kotlin.ApiTokenSetting
import jp.tallevel.api.repository.ApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Cart
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The member's badges: the cart and the unread information.
 */
@ApiInterface(ApiRealm.TENANT, ApiTokenSetting.NECESSARY)
interface MemberInfoApi {

    @GET("v1/cart")
    fun cart(): Single<ApiResponse<Cart>>

    /**
     * Retrofit leaves a null query value out, so passing null sends no last_updated_at at all.
     */
    @GET("v1/informations/unread_count")
    fun unreadCount(@Query("last_updated_at") lastUpdatedAt: Long?): Single<ApiResponse<UnreadCount>>

    data class UnreadCount(val count: Int)
}
