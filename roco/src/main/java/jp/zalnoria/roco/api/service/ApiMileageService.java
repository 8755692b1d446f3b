/*
 * Declares the Retrofit calls for points, called mileage here: point types for a function id, one
 * point type, its current and expired balances, its history, and its total balance. Balance and
 * history lists come in overload pairs on one path. One form omits nextId, and the other adds it
 * as a cursor.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.MileageBalancesResponse;
import jp.zalnoria.roco.api.response.MileageHistoriesResponse;
import jp.zalnoria.roco.api.response.MileageResponse;
import jp.zalnoria.roco.api.response.MileagesResponse;
import jp.zalnoria.roco.api.response.TotalBalanceResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiMileageService {

    @GET("/points")
    Call<MileagesResponse> getMileages(@Query("functionId") long function_id);

    @GET("/points/{mileageId}")
    Call<MileageResponse> getMileage(@Path("mileageId") long mileage_id);

    /**
     * Retrofit sends the boolean as the text true or false.
     */
    @GET("/points/{mileageId}/point-balances")
    Call<MileageBalancesResponse> getMileageBalances(
            @Path("mileageId") long mileage_id,
            @Query("limit") int limit,
            @Query("ignoreEmpty") boolean ignore_empty
    );

    /**
     * nextId is an int while mileageId is a long. Calling with four arguments selects this form;
     * the three-argument form sends no nextId at all rather than a zero.
     */
    @GET("/points/{mileageId}/point-balances")
    Call<MileageBalancesResponse> getMileageBalances(
            @Path("mileageId") long mileage_id,
            @Query("limit") int limit,
            @Query("ignoreEmpty") boolean ignore_empty,
            @Query("nextId") int next_id
    );

    @GET("/points/{mileageId}/point-balances/expired")
    Call<MileageBalancesResponse> getMileageBalancesExpired(
            @Path("mileageId") long mileage_id,
            @Query("limit") int limit,
            @Query("ignoreEmpty") boolean ignore_empty
    );

    @GET("/points/{mileageId}/point-balances/expired")
    Call<MileageBalancesResponse> getMileageBalancesExpired(
            @Path("mileageId") long mileage_id,
            @Query("limit") int limit,
            @Query("ignoreEmpty") boolean ignore_empty,
            @Query("nextId") int next_id
    );

    @GET("/points/{mileageId}/histories")
    Call<MileageHistoriesResponse> getMileageHistories(
            @Path("mileageId") long mileage_id,
            @Query("limit") int limit
    );

    /**
     * Adds nextId to the otherwise identical request above; the two-argument form omits the
     * parameter.
     */
    @GET("/points/{mileageId}/histories")
    Call<MileageHistoriesResponse> getMileageHistories(
            @Path("mileageId") long mileage_id,
            @Query("limit") int limit,
            @Query("nextId") int next_id
    );

    @GET("/points/{mileageId}/total-balance")
    Call<TotalBalanceResponse> getPointTotalBalance(@Path("mileageId") long mileage_id);

}
