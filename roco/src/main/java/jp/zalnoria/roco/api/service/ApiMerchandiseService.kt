/*
 * Declares the Retrofit endpoints for merchandise, mirroring the feed service on the same
 * /articles, /article-categories and /labelgroups paths. Here every functionId defaults to the
 * merchandise function, and that id is what makes the server return merchandise. Filters are
 * passed as separate query parameters, and the caller picks the method that matches the filter
 * combination in use.
 */
package jp.zalnoria.roco.api.service

import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.api.response.LabelGroupsResponse
import jp.zalnoria.roco.api.response.MerchandiseCategoriesResponse
import jp.zalnoria.roco.api.response.MerchandisesResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiMerchandiseService {

    @GET("/articles")
    fun getMerchandises(@Query("offset") offset: Int, @Query("limit") limit: Int, @Query("functionId") functionId: Long = DefaultFunctionIds.Merchandise.functionId()): Call<MerchandisesResponse>

    @GET("/articles")
    fun getMerchandisesWithLabelIds(@Query("labelIds") labelIds: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("functionId") functionId: Long = DefaultFunctionIds.Merchandise.functionId()): Call<MerchandisesResponse>

    /**
     * keyword is sent unencoded, so it must already be percent-encoded, while labelIds is encoded
     * by Retrofit as usual.
     */
    @GET("/articles")
    fun getMerchandisesWithKeywordAndLabelIds(@Query("keyword", encoded = true) keyword: String, @Query("labelIds") labelIds: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("functionId") functionId: Long = DefaultFunctionIds.Merchandise.functionId()): Call<MerchandisesResponse>

    @GET("/articles")
    fun getMerchandisesWithKeyword(@Query("keyword", encoded = true) keyword: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("functionId") functionId: Long = DefaultFunctionIds.Merchandise.functionId()): Call<MerchandisesResponse>

    @GET("/article-categories")
    fun getMerchandiseCategories(@Query("functionId") functionId: Long = DefaultFunctionIds.Merchandise.functionId()): Call<MerchandiseCategoriesResponse>

    /**
     * categoryIds comes first here but third in the feed service's getCategoryFeeds, so a
     * positional call copied from one to the other would shift the arguments.
     */
    @GET("/articles")
    fun getMerchandisesWithCategoryIds(@Query("categoryIds") categoryIds: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("functionId") functionId: Long = DefaultFunctionIds.Merchandise.functionId()): Call<MerchandisesResponse>

    @GET("/labelgroups")
    fun getMerchandiseLabelGroups(@Query("functionId") functionId: Long = DefaultFunctionIds.Merchandise.functionId()): Call<LabelGroupsResponse>
}
