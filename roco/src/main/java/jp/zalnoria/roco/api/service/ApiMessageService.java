/*
 * Declares the Retrofit calls for messages: a page of messages by offset and limit, and a
 * message-state query keyed by a last-check date string that the caller formats.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.MessageStateResponse;
import jp.zalnoria.roco.api.response.MessagesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiMessageService {

    @GET("/messages")
    Call<MessagesResponse> getMessages(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    @GET("/message-state")
    Call<MessageStateResponse> getMessageState(@Query("lastCheckDate") String last_check_date);

}
