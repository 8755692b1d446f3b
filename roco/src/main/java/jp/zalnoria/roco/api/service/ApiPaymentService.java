/*
 * Declares the Retrofit calls for Stripe payments routed through the app's own API. These cover
 * products, the consumer's customer record and its deletion, ephemeral keys, and creating,
 * cancelling and restoring subscriptions.
 */
package jp.zalnoria.roco.api.service;

import java.util.Map;

import jp.zalnoria.roco.api.response.BaseResponse;
import jp.zalnoria.roco.api.response.PaymentCustomerResponse;
import jp.zalnoria.roco.api.response.PaymentProductsResponse;
import jp.zalnoria.roco.model.EphemeralKeyRequest;
import jp.zalnoria.roco.model.PaymentCustomerRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiPaymentService {

    @GET("/payment/stripe/products")
    Call<PaymentProductsResponse> getPaymentProducts();

    @GET("/payment/stripe/customers/me")
    Call<PaymentCustomerResponse> getPaymentCustomer();
    
    @POST("/payment/stripe/customers")
    Call<PaymentCustomerResponse> createPaymentCustomer(@Body PaymentCustomerRequest request);

    @DELETE("/payment/stripe/customers/me")
    Call<BaseResponse> deletePaymentCustomer();

    /**
     * The reply is decoded into a generic map instead of a typed response. The caller reads keys
     * by name, and the converter decides the value types.
     */
    @POST("/payment/stripe/customers/me/ephemeral-keys")
Call<Map<String,Object>> createEphemeralKey(@Body EphemeralKeyRequest body);

    /**
     * The body is declared as Object, so any value the converter can serialize is accepted and no
     * request shape is checked at compile time.
     */
    @POST("/payment/stripe/subscriptions")
Call<BaseResponse> createSubscription(@Body Object body);


    @DELETE("/payment/stripe/subscriptions/{id}")
    Call<BaseResponse> deleteSubscription(@Path("id") String subscriptionId);
    /**
     * Adds the immediate flag. The one-argument overload sends no immediate parameter at all.
     */
    @DELETE("/payment/stripe/subscriptions/{id}")
    Call<BaseResponse> deleteSubscription(@Path("id") String subscriptionId, @Query("immediate") boolean immediate);

    @POST("/payment/stripe/subscriptions/{id}/restore")
Call<BaseResponse> restoreSubscription(@Path("id") String subscriptionId);

}
