/*
 * Declares the Retrofit calls for exchanges: paged categories for a function id, paged exchangers
 * filtered by category ids, one exchanger or one exchange history by id, posting an exchange, and
 * querying status. getExchangeHistory and getExchanger both decode into ExchangerResponse.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.BaseResponse;
import jp.zalnoria.roco.api.response.ExchangeCategoriesResponse;
import jp.zalnoria.roco.api.response.ExchangeStatusResponse;
import jp.zalnoria.roco.api.response.ExchangerResponse;
import jp.zalnoria.roco.api.response.ExchangersResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiExchangeService {

    @GET("/exchanger-categories")
    Call<ExchangeCategoriesResponse> getExchangerCategories(
            @Query("functionId") long functionId,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * categoryIds is sent as one query value, so several ids must be joined into the string by the
     * caller. The ids argument of getExchangeStatus works the same way.
     */
    @GET("/exchangers")
    Call<ExchangersResponse> getExchangers(
            @Query("categoryIds") String categoryIds,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    @POST("/exchangers/{id}/exchanges")
    Call<BaseResponse> postExchanger(@Path("id") long id);

    @GET("/exchange-histories/{id}")
    Call<ExchangerResponse> getExchangeHistory(@Path("id") long id);

    @GET("/exchangers/{id}")
    Call<ExchangerResponse> getExchanger(@Path("id") long id);

    @GET("/exchange-status")
    Call<ExchangeStatusResponse> getExchangeStatus(@Query("ids") String ids);

}
