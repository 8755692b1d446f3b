/*
 * Declares the Retrofit HTTP calls for check-in spots and check-in history. Each method only
 * builds a Call, and nothing is sent until execute or enqueue is invoked on it. The three
 * getCheckinSpots overloads use one endpoint and differ only in which query parameters they send;
 * the argument types pick the overload.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.BaseResponse;
import jp.zalnoria.roco.api.response.CheckinHistoryResponse;
import jp.zalnoria.roco.api.response.CheckinSpotsResponse;
import jp.zalnoria.roco.model.CheckinSpotRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiCheckinService {

    @GET("/checkin-spots")
    Call<CheckinSpotsResponse> getCheckinSpots(
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("rad") int rad
    );

    @GET("/checkin-spots")
    Call<CheckinSpotsResponse> getCheckinSpots(@Query("code") String code);

    @GET("/checkin-spots")
    Call<CheckinSpotsResponse> getCheckinSpots(
            @Query("code") String code,
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("rad") int rad
    );

    /**
     * This form sends no request body. The overload below posts a serialized CheckinSpotRequest to
     * the same path.
     */
    @POST("/checkin-spots/{id}/checkins")
    Call<BaseResponse> checkinSpot(@Path("id") long id);

    @POST("/checkin-spots/{id}/checkins")
    Call<BaseResponse> checkinSpot(@Path("id") long id, @Body CheckinSpotRequest body);

    @GET("/checkin-histories")
    Call<CheckinHistoryResponse> getCheckinHistories(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

}
