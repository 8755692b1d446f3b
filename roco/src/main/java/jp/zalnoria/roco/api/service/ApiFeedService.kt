/*
 * Declares the Retrofit endpoints for the feed feature: paged article lists filtered by label,
 * keyword or category, the category and label-group lists that supply those filters, and clipping.
 * Each method only builds a Call, and nothing is sent until the caller executes or enqueues it.
 * Every query method defaults functionId to the feed function, so the shared /articles path
 * returns feed content unless a caller passes another id.
 */
package jp.zalnoria.roco.api.service

import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.api.response.BaseResponse
import jp.zalnoria.roco.api.response.FeedCategoriesResponse
import jp.zalnoria.roco.api.response.FeedsResponse
import jp.zalnoria.roco.api.response.LabelGroupsResponse
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiFeedService {

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * segment in the base URL.
     */
    @GET("/articles")
    fun getFeeds(@Query("offset") offset: Int, @Query("limit") limit: Int, @Query("functionId") functionId: Long = DefaultFunctionIds.Feed.functionId()): Call<FeedsResponse>

    @GET("/articles")
    fun getFeedsWithLabelIdsCondition(@Query("labelIds") labelIds: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("functionId") functionId: Long = DefaultFunctionIds.Feed.functionId()): Call<FeedsResponse>

    /**
     * keyword is marked encoded, so Retrofit inserts it exactly as given; callers must
     * percent-encode it first, or characters such as spaces or & would break the query string.
     */
    @GET("/articles")
    fun getFeedsWithKeywordCondition(@Query("keyword", encoded = true) keyword: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("functionId") functionId: Long = DefaultFunctionIds.Feed.functionId()): Call<FeedsResponse>

    @GET("/articles")
    fun getFeedsWithKeywordAndLabelIdsCondition(@Query("keyword", encoded = true) keyword: String, @Query("labelIds") labelIds: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("functionId") functionId: Long = DefaultFunctionIds.Feed.functionId()): Call<FeedsResponse>

    @GET("/article-categories")
    fun getFeedCategories(@Query("functionId") functionId: Long = DefaultFunctionIds.Feed.functionId()): Call<FeedCategoriesResponse>

    @GET("/articles")
    fun getCategoryFeeds(@Query("offset") offset: Int, @Query("limit") limit: Int, @Query("categoryIds") categoryIds: String, @Query("functionId") functionId: Long = DefaultFunctionIds.Feed.functionId()): Call<FeedsResponse>

    @GET("/labelgroups")
    fun getFeedLabelGroups(@Query("functionId") functionId: Long = DefaultFunctionIds.Feed.functionId()): Call<LabelGroupsResponse>

    @GET("/articles/clipped")
    fun getClippedFeeds(@Query("offset") offset: Int, @Query("limit") limit: Int, @Query("functionId") functionId: Long = DefaultFunctionIds.Feed.functionId()): Call<FeedsResponse>

    /**
     * PUT and DELETE on the same clip path add and remove a clip, and both return only a
     * BaseResponse, so the updated clipped list comes only from calling getClippedFeeds again.
     */
    @PUT("/articles/{id}/clip")
    fun clipFeed(@Path("id") id: Long): Call<BaseResponse>

    @DELETE("/articles/{id}/clip")
    fun unclipFeed(@Path("id") id: Long): Call<BaseResponse>
}
