package jp.zalnoria.roco.util

import android.content.Context
import jp.zalnoria.roco.api.response.ConsumerProfileResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.define.PinpointActionType
import jp.zalnoria.roco.define.PinpointEventType
import jp.zalnoria.roco.define.ScreenName
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The consumer's session: whether a profile is registered, the consumer id, signing out.
 */
object AppSession {
    private const val KEY_SIGNED_IN = "signed_in"

    fun isRegistered(context: Context): Boolean = AppPreferences.isCompleted(context, CompletionEvent.RegistrationIsCompleted)

    /** Hands the consumer's id to [callback], or null when the profile cannot be read. */
    fun fetchConsumerId(context: Context, callback: (Long?) -> Unit) {
        ApiClient.consumerService.getConsumerProfile().enqueue(object : Callback<ConsumerProfileResponse> {
            override fun onResponse(call: Call<ConsumerProfileResponse>, response: Response<ConsumerProfileResponse>) {
                callback(response.body()?.consumerProfile?.id)
            }

            override fun onFailure(call: Call<ConsumerProfileResponse>, t: Throwable) {
                callback(null)
            }
        })
    }

    /** Records the user's [action] on the item with [id]. */
    fun trackEvent(type: PinpointEventType, action: PinpointActionType, id: Long, screenName: ScreenName) =
        PinpointTracker.trackEvent(type, action, id.toString(), screenName)

    /** Forgets the signed-in account's session. */
    fun signOut(context: Context) {
        AppPreferences.putString(context, KEY_SIGNED_IN, null)
    }
}
