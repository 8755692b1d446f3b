/*
 * Declares the Retrofit calls for ranks: ranks for a function id, the consumer's ranks with or
 * without a rankId filter, the consumer's rank tickets for a rank, and using a ticket by id.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.ConsumerRanksResponse;
import jp.zalnoria.roco.api.response.RankTicketResponse;
import jp.zalnoria.roco.api.response.RankTicketsResponse;
import jp.zalnoria.roco.api.response.RanksResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiRankService {

    @GET("/ranks")
    Call<RanksResponse> getRanks(@Query("functionId") long function_id);

    @GET("/consumer/ranks")
    Call<ConsumerRanksResponse> getConsumerRanks();

    /**
     * Overloads the no-argument form on the same path, adding rankId only when it is passed.
     */
    @GET("/consumer/ranks")
    Call<ConsumerRanksResponse> getConsumerRanks(@Query("rankId") long rank_id);

    @GET("/consumer/rank-tickets")
    Call<RankTicketsResponse> getConsumerRankTickets(@Query("rankId") long rank_id);

    @PUT("/rank-tickets/{id}/use")
    Call<RankTicketResponse> useRankTicket(@Path("id") long id);

}
