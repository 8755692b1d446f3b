/*
 * Declares the Retrofit calls for login bonuses: listing them, recording a login with a bodyless
 * POST, and fetching one bonus by id as a ConsumerLoginBonusResponse.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.ConsumerLoginBonusResponse;
import jp.zalnoria.roco.api.response.LoginBonusLoginResponse;
import jp.zalnoria.roco.api.response.LoginBonusesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiLoginBonusService {

    @GET("/login-bonuses")
    Call<LoginBonusesResponse> getLoginBonuses();

    @POST("/login-bonus-logins")
    Call<LoginBonusLoginResponse> loginBonusLogin();

    @GET("/login-bonuses/{id}")
    Call<ConsumerLoginBonusResponse> getConsumerLoginBonus(@Path("id") long id);

}
