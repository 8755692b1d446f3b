/*
 * Declares the Retrofit calls for the current consumer's account: reading and saving the profile,
 * registering an endpoint, linking or unlinking an external login by domain, deleting the account
 * and restoring it. Nothing in these signatures identifies the consumer, so that comes from
 * outside these methods.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.BaseResponse;
import jp.zalnoria.roco.api.response.ConsumerProfileResponse;
import jp.zalnoria.roco.model.ConsumerEndpointRequest;
import jp.zalnoria.roco.model.ConsumerExternalLoginRequest;
import jp.zalnoria.roco.model.ConsumerProfileRequest;
import jp.zalnoria.roco.model.ConsumerRestoreRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ApiConsumerService {

    @GET("/consumer/profile")
    Call<ConsumerProfileResponse> getConsumerProfile();

    @PUT("/consumer/profile")
    Call<ConsumerProfileResponse> saveConsumerProfile(@Body ConsumerProfileRequest body);

    @POST("/consumer/endpoints")
    Call<BaseResponse> saveEndpoint(@Body ConsumerEndpointRequest body);

    /**
     * With encoded = true, domain is treated as already encoded and the caller must encode it. The
     * delete call below lets Retrofit encode the same segment, so a value with reserved characters
     * can produce different paths in the two calls.
     */
    @PUT("/consumer/external-logins/{domain}")
    Call<BaseResponse> updateConsumerExternalLogin(
            @Path(value = "domain", encoded = true) String domain,
            @Body ConsumerExternalLoginRequest body
    );

    @DELETE("/consumer")
    Call<BaseResponse> deleteConsumer();

    @DELETE("/consumer/external-logins/{domain}")
    Call<BaseResponse> deleteConsumerExternalLogin(@Path("domain") String domain);

    @POST("/consumer/restore")
    Call<ConsumerProfileResponse> restoreConsumer(@Body ConsumerRestoreRequest body);

}
