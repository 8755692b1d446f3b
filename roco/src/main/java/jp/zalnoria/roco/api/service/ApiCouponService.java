/*
 * Declares the Retrofit calls for coupons: paged listing with an optional category filter, lookup
 * by id, the consumer's clipped list, clip and unclip, marking a coupon used, and listing
 * categories. Clip and unclip share one path and differ only in PUT versus DELETE.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.BaseResponse;
import jp.zalnoria.roco.api.response.CouponCategoriesResponse;
import jp.zalnoria.roco.api.response.CouponResponse;
import jp.zalnoria.roco.api.response.CouponsResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiCouponService {

    @GET("/coupons")
    Call<CouponsResponse> getCoupons(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    @GET("/coupons/{id}")
    Call<CouponResponse> getCoupon(@Path("id") long id);

    @GET("/coupons/clipped")
    Call<CouponsResponse> getClippedCoupons(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    @PUT("/coupons/{id}/clip")
    Call<BaseResponse> clipCoupon(@Path("id") long id);

    @DELETE("/coupons/{id}/clip")
    Call<BaseResponse> unclipCoupon(@Path("id") long id);

    @PUT("/coupons/{id}/use")
    Call<CouponResponse> useCoupon(@Path("id") long id);

    @GET("/coupon-categories")
    Call<CouponCategoriesResponse> getCouponCategories();

    /**
     * Overloads the earlier getCoupons on the same path. Passing three arguments selects this form
     * and adds categoryId; the two-argument form omits it.
     */
    @GET("/coupons")
    Call<CouponsResponse> getCoupons(
            @Query("categoryId") long categoryId,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

}
