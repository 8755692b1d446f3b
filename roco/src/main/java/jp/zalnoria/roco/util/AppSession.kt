package jp.zalnoria.roco.util

import android.content.Context
import android.util.Base64
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.pinpoint.PinpointCallback
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.response.BaseResponse
import jp.zalnoria.roco.api.response.ConsumerProfileResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.define.PinpointActionType
import jp.zalnoria.roco.define.PinpointAttributeKey
import jp.zalnoria.roco.define.PinpointEventType
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.ConsumerEndpointRequest
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The consumer's session: whether a profile is registered, the consumer id, the account signed in on the user
 * pool, the push endpoint, signing out.
 */
object AppSession {
    private const val KEY_SIGNED_IN = "signed_in"
    private const val KEY_ID_TOKEN = "id_token"
    private const val KEY_PUSH_TOKEN = "push_token"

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

    /** The user pool of raw/settings. */
    fun getUserPool(context: Context): CognitoUserPool {
        val configuration = ApiClient.readConfiguration(context)
        return CognitoUserPool(context, configuration.userPoolId, configuration.userPoolClientId, configuration.userPoolClientSecret)
    }

    /** The domain under which the consumer's login on the user pool is linked (the ID token's issuer). */
    fun getExternalLoginDomain(context: Context): String {
        val configuration = ApiClient.readConfiguration(context)
        return "cognito-idp.${configuration.region}.amazonaws.com/${configuration.userPoolId}"
    }

    /** A claim of a JWT's payload, null when it has none. */
    fun getClaim(token: String?, name: String): String? {
        val payload = token?.split(".")?.getOrNull(1) ?: return null
        val claims = JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)))
        return if (claims.has(name)) claims.getString(name) else null
    }

    fun saveSession(context: Context, session: CognitoUserSession) {
        AppPreferences.putString(context, KEY_ID_TOKEN, session.idToken.jwtToken)
    }

    fun setSignedIn(context: Context, isSignedIn: Boolean) {
        AppPreferences.putString(context, KEY_SIGNED_IN, if (isSignedIn) "true" else null)
    }

    fun isSignedIn(context: Context): Boolean = AppPreferences.getString(context, KEY_SIGNED_IN) == "true"

    /** The e-mail address of the signed-in account. */
    fun getSignedInEmail(context: Context): String? = getClaim(AppPreferences.getString(context, KEY_ID_TOKEN), "email")

    /** Gives the analytics the attributes of the consumer now using the app. */
    fun refreshUser(context: Context) {
        val cognitoId = getClaim(AppPreferences.getString(context, KEY_ID_TOKEN), "sub")
        ApiClient.consumerService.getConsumerProfile().enqueue(object : Callback<ConsumerProfileResponse> {
            override fun onResponse(call: Call<ConsumerProfileResponse>, response: Response<ConsumerProfileResponse>) {
                val profile = response.body()?.consumerProfile ?: return
                PinpointTracker.trackAttributes(mapOf(
                        PinpointAttributeKey.ConsumerId to profile.id?.toString(),
                        PinpointAttributeKey.GenderISO to profile.genderISO.toString(),
                        PinpointAttributeKey.BirthYear to profile.getFormattedBirthDateYear(),
                        PinpointAttributeKey.BirthMonth to profile.getFormattedBirthDateMonth(),
                        PinpointAttributeKey.PostCode to profile.postCode,
                        PinpointAttributeKey.SubdivisionISO to profile.subdivisionISO,
                        PinpointAttributeKey.Address to profile.address,
                        PinpointAttributeKey.BffCongnitoId to cognitoId))
            }

            override fun onFailure(call: Call<ConsumerProfileResponse>, t: Throwable) {}
        })
    }

    /** Records the user's [action] on the item with [id]. */
    fun trackEvent(type: PinpointEventType, action: PinpointActionType, id: Long, screenName: ScreenName) =
        PinpointTracker.trackEvent(type, action, id.toString(), screenName)

    /** Forgets the signed-in account's session. */
    fun signOut(context: Context) {
        AppPreferences.putString(context, KEY_SIGNED_IN, null)
        AppPreferences.putString(context, KEY_ID_TOKEN, null)
    }

    private fun isPushNotificationEnabled(context: Context): Boolean =
        context.getSharedPreferences(AppPreferences.preferenceName, Context.MODE_PRIVATE)
            .getBoolean(context.getString(R.string.app_setting_preference_key_push_notifications), true)

    /**
     * Keeps the device's push token (from the messaging service), hands it to the campaign service and tells the
     * server about it.
     */
    fun registerPushToken(context: Context, token: String) {
        PinpointTracker.requireManager(context).notificationClient.registerDeviceToken(token)
        AppPreferences.putString(context, KEY_PUSH_TOKEN, token)
        updatePushNotificationSetting(context)
    }

    /**
     * Tells the server this device's push endpoint (the campaign service's endpoint id) and whether it wants pushes;
     * nothing before a token is known.
     */
    fun updatePushNotificationSetting(context: Context) {
        val token = AppPreferences.getString(context, KEY_PUSH_TOKEN) ?: return
        val endpointId = PinpointTracker.requireManager(context).targetingClient.currentEndpoint().endpointId
        ApiClient.consumerService.saveEndpoint(ConsumerEndpointRequest(endpointId, token, isPushNotificationEnabled(context)))
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {}

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {}
            })
    }

    fun trackPushNotificationSetting(context: Context) {
        PinpointTracker.trackAttributes(mapOf(PinpointAttributeKey.EnabledPush to isPushNotificationEnabled(context).toString()))
    }

    /** The analytics manager, when the app has set it up. */
    fun getPinpointManager(): PinpointManager? = PinpointTracker.currentManager()

    fun requestPinpointManager(context: Context, callback: PinpointCallback<PinpointManager>) {
        callback.onComplete(PinpointTracker.requireManager(context))
    }
}
