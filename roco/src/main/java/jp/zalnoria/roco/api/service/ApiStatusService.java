/*
 * Declares a single Retrofit call that fetches the server status.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.StatusResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiStatusService {

    @GET("/status")
    Call<StatusResponse> getStatus();

}
