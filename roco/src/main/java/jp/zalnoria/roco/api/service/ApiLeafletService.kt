/*
 * Declares the single leaflet request, a paged /articles query whose functionId defaults to the
 * leaflet function instead of the feed one.
 */
package jp.zalnoria.roco.api.service

import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.api.response.LeafletsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiLeafletService {

    @GET("/articles")
    fun getLeaflets(@Query("offset") offset: Int, @Query("limit") limit: Int, @Query("functionId") functionId: Long = DefaultFunctionIds.Leaflet.functionId()): Call<LeafletsResponse>
}
