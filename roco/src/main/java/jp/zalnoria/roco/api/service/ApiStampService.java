/*
 * Declares the Retrofit calls for stamp cards: listing all cards and fetching the consumer's card
 * by id.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.ConsumerStampCardResponse;
import jp.zalnoria.roco.api.response.StampCardsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiStampService {

    @GET("/stamp-cards")
    Call<StampCardsResponse> getStampCards();

    @GET("/consumer/stamp-cards/{id}")
    Call<ConsumerStampCardResponse> getConsumerStampCard(@Path("id") long id);

}
