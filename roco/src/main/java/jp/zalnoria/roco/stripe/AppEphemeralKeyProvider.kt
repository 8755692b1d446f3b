/*
 * When the card payment SDK needs a key, it calls createEphemeralKey with its API version. The key
 * is requested from the server and passed back as a JSON string, or a failure is reported with a
 * code and a message. customerSession() sets up the SDK's shared session with a new provider
 * before handing it out, and the presenters call it for every operation.
 */
package jp.zalnoria.roco.stripe

import com.google.gson.Gson
import com.stripe.android.CustomerSession
import com.stripe.android.EphemeralKeyProvider
import com.stripe.android.EphemeralKeyUpdateListener
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.model.EphemeralKeyRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the card payment SDK the short-lived key of the consumer's payment customer, which the app's server issues.
 */
class AppEphemeralKeyProvider : EphemeralKeyProvider {

    override fun createEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener) {
        ApiClient.paymentService.createEphemeralKey(EphemeralKeyRequest(apiVersion)).enqueue(object : Callback<Map<String, Any>> {
            override fun onResponse(call: Call<Map<String, Any>>, response: Response<Map<String, Any>>) {
                val key = response.body()
                // Retrofit parsed the body into a Map, so Gson writes it back to JSON text, the
                // form onKeyUpdate takes. A successful response with an empty body counts as a
                // failure.
                if (response.isSuccessful && key != null) keyUpdateListener.onKeyUpdate(Gson().toJson(key))
                else keyUpdateListener.onKeyUpdateFailure(response.code(), response.message())
            }

            // Code 0 marks that no HTTP response came. A throwable without a message gives an
            // empty string.
            override fun onFailure(call: Call<Map<String, Any>>, t: Throwable) = keyUpdateListener.onKeyUpdateFailure(0, t.message ?: "")
        })
    }

    companion object {
        /** The SDK's session of the consumer's payment customer. */
        fun customerSession(): CustomerSession {
            // The session is initialized on every call, so getInstance always finds one set up.
            CustomerSession.initCustomerSession(AppEphemeralKeyProvider())
            return CustomerSession.getInstance()
        }
    }
}
