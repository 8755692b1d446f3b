/*
 * Declares the Retrofit calls for shops: attribute groups, and paged lists filtered by keyword and
 * attribute ids. It also covers searches by a centre and distance or by a bounding box, one shop
 * by id, the consumer's clipped shops, and clip and unclip. The filtered list methods all hit
 * /shops and differ only in the query parameters they add.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.BaseResponse;
import jp.zalnoria.roco.api.response.ShopAttributeGroupsResponse;
import jp.zalnoria.roco.api.response.ShopResponse;
import jp.zalnoria.roco.api.response.ShopsResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiShopService {

    @GET("/shop-attributegroups")
    Call<ShopAttributeGroupsResponse> getShopAttributeGroups();

    @GET("/shops")
    Call<ShopsResponse> getShops(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    @GET("/shops")
    Call<ShopsResponse> getShopsWithAttributeIdsCondition(
            @Query("attributeIds") String attributeIds,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * With encoded = true, Retrofit treats keyword as already percent-encoded, so the caller must
     * encode it first. attributeIds is encoded by Retrofit as usual. The same keyword rule holds
     * in getShopsWithKeywordCondition.
     */
    @GET("/shops")
    Call<ShopsResponse> getShopsWithKeywordAndAttributeIdsCondition(
            @Query(value = "keyword", encoded = true) String keyword,
            @Query("attributeIds") String attributeIds,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    @GET("/shops/coordinates")
    Call<ShopsResponse> getShopsWithCoordinates(
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("distance") int distance,
            @Query("limit") int limit
    );

    /**
     * The box is given by its minimum and maximum latitude and longitude. Like the coordinates
     * search, this form takes a limit but has no offset parameter.
     */
    @GET("/shops/bounds")
    Call<ShopsResponse> getShopsWithBounds(
            @Query("minLat") double minLat,
            @Query("minLng") double minLng,
            @Query("maxLat") double maxLat,
            @Query("maxLng") double maxLng,
            @Query("limit") int limit
    );

    @GET("/shops")
    Call<ShopsResponse> getShopsWithKeywordCondition(
            @Query(value = "keyword", encoded = true) String keyword,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    @GET("/shops/{id}")
    Call<ShopResponse> getShop(@Path("id") long id);

    @GET("/shops/clipped")
    Call<ShopsResponse> getClippedShops(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    @PUT("/shops/{id}/clip")
    Call<BaseResponse> clipShop(@Path("id") long id);

    @DELETE("/shops/{id}/clip")
    Call<BaseResponse> unclipShop(@Path("id") long id);
}
