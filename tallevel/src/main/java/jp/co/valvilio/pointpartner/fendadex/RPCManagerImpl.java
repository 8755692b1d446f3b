/*
 * Implements the SDK manager on one shared Volley RequestQueue. The constructor builds and starts
 * that queue and hands it to the login, analytics, barcode and API-logging setups, so all their
 * traffic uses the same wrapped network stack. Login state comes from LoginManager and from flags
 * in SharedPreferencesStore. setAccessToken and the logout methods write the partner login flag,
 * and terms acceptance gates getBarcodeNumberWithoutCache and isUserLoggedIn.
 * showTermsAndCondition stores a listener and registers this object with the terms web view, so
 * onAuthResult later maps the returned status strings onto that listener. Point, banner and
 * barcode requests go on the shared queue, and their handles are kept or returned so they can be
 * cancelled.
 */
package jp.co.valvilio.pointpartner.fendadex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import api.BannerApiConfig;
import api.PointApiConfig;
import fendadex.auth.AuthResponse;
import auth.AuthResultListener;
import barcode.sdk.BarcodeManager;
import barcode.sdk.BarcodeSdk;
import fendadex.core.Md5Util;
import fendadex.core.SessionReceiver;
import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.pointpartner.fendadex.api.model.GetPointResult;
import jp.co.valvilio.pointpartner.fendadex.data.remote.BarcodeNumberListener;
import jp.co.valvilio.pointpartner.fendadex.data.remote.TermsAndConditionListener;
import jp.co.valvilio.pointpartner.fendadex.data.remote.error.RPSDKAuthError;
import jp.co.valvilio.pointpartner.fendadex.data.remote.error.RPSDKError;
import jp.co.valvilio.pointpartner.fendadex.data.remote.mapper.MappingError;
import jp.co.valvilio.pointpartner.fendadex.init.RPCInitActivity;
import jp.co.valvilio.pointpartner.fendadex.web.RPCSeiyuTermsAndConditionsWebViewActivity;
import jp.co.valvilio.pointpartner.fendadex.web.RPCWebViewActivity;
import jp.co.valvilio.pointpartner.sms_auth.ApiLogging;
import jp.co.valvilio.sdtd.analytics.AnalyticsManager;
import jp.co.valvilio.sdtd.analytics.AnalyticsConfig;
import login.LoginManager;
import prefs.SharedPreferencesStore;
import app.auth.AuthorizeUrl;
import app.auth.EngineTokenProvider;
import app.auth.async.TokenTasks;

import java.util.Arrays;
import java.util.HashSet;

final class RPCManagerImpl extends RPCManager implements AuthResultListener {

    /**
     * Configuration context used for preferences and the logout receiver; methods that take their
     * own Context use that one for intents.
     */
    private final Context context;
    private final RequestQueue requestQueue;
    /**
     * Selects staging or production hosts in getHost, getBaseUrl, newRegisterIntent, the barcode
     * SDK and banner setup, and also turns on analytics debug.
     */
    private final boolean staging;
    private final boolean debugMode;
    private final String applicationId;

    /**
     * Created lazily by getPointCache and reset, not dropped, by logoutUser(listener);
     * getPointInformation hands it to each PointFetchTask.
     */
    private PointCache pointCache;

    /**
     * Replaced by every showTermsAndCondition call and read later by onAuthResult, so only the
     * latest caller hears the result; showTermsAndCondition must run before onAuthResult is
     * called.
     */
    private TermsAndConditionListener termsListener;

    private final String serviceId;

    /**
     * Handle of the most recent request from either barcode method; a newer request overwrites it,
     * so only that one can be cancelled.
     */
    private Request barcodeRequest;

    /** What the SDK's APIs need of the member's account: the point balance, the member id and the partner APIs. */
    private static final HashSet<String> SCOPES = new HashSet<>(Arrays.asList(
            "memberinfo_read_point", "idinfo_read_encrypted_easyid", "pointpartner_api"));


    /**
     * Returns just the authority, host plus any port, for the authorize URL builder; unlike
     * getBaseUrl it skips HostSettings.url.
     */
    private String getHost() {
        return Uri.parse(staging ? "https://stg.app.partner-points.example" : "https://app.partner-points.example").getAuthority();
    }

    @Override
    String getApplicationId() {
        return applicationId;
    }

    /**
     * Full base URL shared by the token provider, barcode SDK, API logging and point API, passed
     * through HostSettings.url.
     */
    private String getBaseUrl() {
        return HostSettings.url(staging ? "https://stg.app.partner-points.example" : "https://app.partner-points.example");
    }

    RPCManagerImpl(RPCManager.Configuration configuration) {
        this.staging = configuration.staging;
        this.debugMode = configuration.debugMode;
        this.serviceId = configuration.serviceId;
        this.applicationId = configuration.applicationId;
        this.context = configuration.context;

        // NoCache stores no responses, so every request goes to the network.
        Cache noCache = new NoCache();
        // BasicNetwork over HurlStack does the HTTP work, wrapped first by LoggingNetwork and then
        // by JidTokenNetwork, so every queued request passes through both wrappers.
        Network network = new JidTokenNetwork(new LoggingNetwork(new BasicNetwork(new HurlStack())));

        requestQueue = new RequestQueue(noCache, network);
        // Started before any component below receives the queue, so whatever they queue is
        // dispatched straight away.
        requestQueue.start();

        // Each builder gets its own new HashSet copied from SCOPES, and the client secret is
        // passed through Md5Util.md5Hex before use.
        LoginManager.create(configuration.context)
                .self()
                .setRequestQueue(requestQueue)
                .setJidTokenProvider(EngineTokenProvider.createJapanIdProvider()
                        .setDomain(getBaseUrl())
                        .setClientCredentials(configuration.clientId, Md5Util.md5Hex(configuration.clientSecret))
                        .setScopes(new HashSet(SCOPES))
                        .build())
                .setJidWebAuthorizeUrl(AuthorizeUrl.newBuilder()
                        .setClientId(configuration.clientId)
                        .setHost(getHost())
                        .setPointCardRedirect()
                        .setScopes(new HashSet(SCOPES))
                        .setServiceId(configuration.serviceId)
                        .build())
                .apply();
        LoginManager.setLogEnabled(configuration.debugLogging);
        AnalyticsManager.initialize(configuration.context, requestQueue);
        AnalyticsConfig.environment.setDebugEnabled(staging);
        AnalyticsManager tracker = AnalyticsManager.INSTANCE;
        tracker.setAccountId();
        // The mask turns the signed int hash into an unsigned long from 0 to 4294967295; for
        // example a hash of -1 becomes 4294967295.
        tracker.setApplicationId(configuration.applicationId.hashCode() & 0xFFFFFFFFL);

        // The barcode SDK and API logging use the application id and hashed application secret,
        // not the client credentials given to login.
        BarcodeSdk.builder(configuration.context)
                .setStaging(staging)
                .setDomain(getBaseUrl())
                .setRequestQueue(requestQueue)
                .setAppCredentials(configuration.applicationId, Md5Util.md5Hex(configuration.applicationSecret))
                .apply();

        ApiLogging.builder(configuration.context)
                .setClient(configuration.applicationId, Md5Util.md5Hex(configuration.applicationSecret))
                .setDomain(getBaseUrl())
                .setRequestQueue(requestQueue)
                .clearSessionId()
                .resetMode()
                .build();

        // register global logout
        LocalBroadcastManager.getInstance(context).registerReceiver(new SessionReceiver(), new IntentFilter("com.rakuten.esd.sdk.events.user.logout"));
    }

    /**
     * Sends the permission only when both the partner login flag and the pending permission flag
     * are set. Success clears the pending flag so it is sent once; an error leaves it set so the
     * next getBarcodeNumberWithoutCache call tries again.
     */
    private void registerMailMagazine() {
        SharedPreferencesStore sharedPreferences = new SharedPreferencesStore(context);
        // send mail magazine permission
        if (sharedPreferences.getPartnerLoggedIn() && sharedPreferences.getRegisterPermission()) {
            BarcodeSdk.instance.requestMailMagazine(
                    new Response.Listener<MailMagazineResponse>() {
                        @Override
                        public void onResponse(MailMagazineResponse response) {
                            sharedPreferences.setRegisterPermission(false);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            sharedPreferences.setRegisterPermission(true);
                        }
                    });
        }
    }

    @Override
    public Intent newLoginIntent(Context context) {
        // The application context keeps the intent free of any activity; CLEAR_TOP with SINGLE_TOP
        // reuses an RPCInitActivity already on the stack instead of stacking another.
        Intent intent = new Intent(context.getApplicationContext(), RPCInitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public void setAccessToken(String accessToken, String tokenType) throws RPCNotLoggedInException {

        // Null and empty values are refused before any token work; for example a tokenType of ""
        // throws RPCNotLoggedInException.
        if (accessToken == null || tokenType == null || accessToken.isEmpty() || tokenType.isEmpty()) {
            throw new RPCNotLoggedInException();
        }

        // The partner login flag is written only from the callback: true on success, false on
        // failure.
        TokenTasks.setAccessToken(accessToken, tokenType, new TokenTasks.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                new SharedPreferencesStore(context).setPartnerLoggedIn(true);
            }

            @Override
            public void onFailure() {
                new SharedPreferencesStore(context).setPartnerLoggedIn(false);
            }
        });
    }

    @Override
    public void logoutUser(RPCLogoutListener listener) {
        // listener may be null; each callback checks before notifying.
        TokenTasks.clearCredentials(new TokenTasks.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (listener != null) {
                    listener.onLoggedOut();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });

        // Runs right after clearCredentials is started, not from its callback, so the cached points are
        // dropped whatever that outcome is.
        if (pointCache != null) {
            pointCache.reset();
        }
    }

    @Override
    public void logoutUser() {

        try {
            // Cleanup runs only while the partner login flag is set; any exception is swallowed so
            // logout(null) below always runs.
            if (new SharedPreferencesStore(context).getPartnerLoggedIn()) {
                new SharedPreferencesStore(context).setPartnerLoggedIn(false);
                // The three SMS auth keys live in the private SMS_AUTH_PREF file, and each is
                // removed with its own edit and asynchronous apply.
                SharedPreferences sharedPreferences = context.getSharedPreferences("SMS_AUTH_PREF", Context.MODE_PRIVATE);
                // Removing the key which stores the Request type
                sharedPreferences.edit().remove("RequestType").apply();
                sharedPreferences.edit().remove("AuthStatus").apply();
                sharedPreferences.edit().remove("ResultStatus").apply();
            }
        } catch (Exception ignored) {
        }

        logout(null);
    }

    @Override
    public Intent createBarcodeIntent(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), RPCBarcodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public void showTermsAndCondition(Context context, TermsAndConditionListener listener) {
        // Stored before branching so that a later onAuthResult reports to this listener.
        termsListener = listener;
        try {
            // Already accepted, or not partner-logged-in, both succeed at once. Only a
            // partner-logged-in user who has not accepted sees the terms screen, whose outcome
            // arrives through onAuthResult. Any exception becomes a system error.
            if (isTermsAndConditionsAccepted()) {
                termsListener.onSuccess();
            } else if (new SharedPreferencesStore(this.context).getPartnerLoggedIn()) {
                Intent intent = new Intent(context, RPCSeiyuTermsAndConditionsWebViewActivity.class);
                context.startActivity(intent);
                // Registers this object as the terms activity's auth result listener, right after
                // starting it in the same call.
                RPCSeiyuTermsAndConditionsWebViewActivity.setAuthResultListener(this);
            } else {
                termsListener.onSuccess();
            }

        } catch (Exception e) {
            termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR);
        }
    }

    @Override
    public boolean isTermsAndConditionsAccepted() {
        // A failing preference read counts as not accepted.
        try {
            return new SharedPreferencesStore(context).getTermsConditions();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isUserLoggedIn() {
        // Needs both a LoginManager login and accepted terms.
        return LoginManager.instance.isLoggedIn() && new SharedPreferencesStore(context).getTermsConditions();
    }

    @Override
    public void getCurrentBarcodeNumberWithoutCache(final RPCBarcodeListener listener) throws RPCNotLoggedInException {

        if (!isLoggedIn()) {
            throw new RPCNotLoggedInException();
        }

        barcodeRequest = BarcodeSdk.instance.requestBarcodeNumber(
                new Response.Listener<OTBNumberInfo>() {
                    @Override
                    public void onResponse(OTBNumberInfo response) {
                        // Success needs a non-null response, a non-null result status and the
                        // exact value SUCCESS; anything else, including a null response, goes to
                        // onError.
                        if (response != null && response.getResultStatus() != null && "SUCCESS".equals(response.getResultStatus().getValue())) {
                            listener.onSuccess(response.getBarcodeNumber());
                        } else {
                            listener.onError();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        listener.onError();
                    }
                });
    }

    /**
     * Reports only through the listener and never throws. Unaccepted terms give an auth error, a
     * non-success response a system error, a Volley error whatever MappingError maps it to, and
     * any exception a system error.
     */
    @Override
    public void getBarcodeNumberWithoutCache(final BarcodeNumberListener listener) {
        try {
            if (isTermsAndConditionsAccepted()) {
                // Mail magazine registration is queued before the barcode request, on the same
                // queue.
                registerMailMagazine();
                barcodeRequest = BarcodeSdk.instance.requestBarcodeNumber(
                        new Response.Listener<OTBNumberInfo>() {
                            @Override
                            public void onResponse(OTBNumberInfo response) {
                                if (response != null && response.getResultStatus() != null && "SUCCESS".equals(response.getResultStatus().getValue())) {
                                    listener.onSuccess(response.getBarcodeNumber());
                                } else {
                                    listener.onError(RPSDKError.RPSDKERROR_SYSTEM_ERROR);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                listener.onError(new MappingError().getRPSDKErrorFromVolley(error));
                            }
                        });

            } else {
                listener.onAuthError(RPSDKAuthError.RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED);
            }
        } catch (Exception e) {
            listener.onError(RPSDKError.RPSDKERROR_SYSTEM_ERROR);
        }

    }

    @Override
    public void cancelGetCurrentBarcodeNumber() {
        if (barcodeRequest != null) {
            barcodeRequest.cancel();
            // Clearing the handle makes a repeated call a no-op.
            barcodeRequest = null;
        }
    }

    @Override
    public String getCurrentBarcodeNumber() {
        BarcodeManager barcodeManager = BarcodeSdk.instance.getBarcodeManager();
        // cached barcode numbers are valid for 30 days
        if (barcodeManager.getIssueAt() + 2592000000L > System.currentTimeMillis()) {
            return barcodeManager.getBarcodeNumber();
        } else {
            return null;
        }
    }

    @Override
    RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @Override
    Request requestBanner(Response.Listener listener) {
        // The banner host depends only on the staging flag; the request is queued on the shared
        // queue and its handle returned.
        return BannerApiConfig.builder()
                .withStaging(staging)
                .build()
                .getBanner(listener)
                .queue(requestQueue);
    }

    @Override
    public boolean isStaging() {
        return staging;
    }

    @Override
    public boolean isDebugMode() {
        return debugMode;
    }

    @Override
    PointCache getPointCache() {
        // Created on first use and then kept, so cached points survive until logoutUser(listener)
        // resets them.
        if (pointCache == null) {
            pointCache = new PointCache();
        }

        return pointCache;
    }

    @Override
    Request requestPoints(Response.Listener<GetPointResult> listener, Response.ErrorListener errorListener) {
        // The returned handle lets callers such as PointsFragment cancel the request.
        return PointApiConfig
                .builder()
                .withDomain(getBaseUrl())
                .build()
                .getPoint(listener, errorListener)
                .queue(requestQueue);
    }

    @Override
    public RPCPointRequest getPointInformation(RPCPointRequest.OnPointListener listener) throws RPCNotLoggedInException {
        if (isLoggedIn()) {
            // Passes the shared point cache, creating it if needed. The WithoutCache variant
            // passes null instead.
            return new PointFetchTask(PointApiConfig
                    .builder()
                    .withDomain(getBaseUrl())
                    .build(), requestQueue, getPointCache(), listener);
        } else {
            throw new RPCNotLoggedInException();
        }

    }

    @Override
    public RPCPointRequest getPointInformationWithoutCache(RPCPointRequest.OnPointListener listener) throws RPCNotLoggedInException {
        if (isLoggedIn()) {
            return new PointFetchTask(PointApiConfig
                    .builder()
                    .withDomain(getBaseUrl())
                    .build(), requestQueue, null, listener);
        } else {
            throw new RPCNotLoggedInException();
        }

    }

    @Override
    public Intent newRegisterIntent(Context context) {
        Intent intent = new Intent(context, RPCWebViewActivity.class);

        // Starts from the production URL and swaps in the staging one when staging; serviceId is
        // appended as the service_id value before HostSettings.url.
        String url = "https://grp03.id.partner-points.example/rms/nid/registfwd?service_id=";
        if (staging) {
            url = "https://stg.grp03.id.partner-points.example/rms/nid/registfwd?service_id=";
        }

        intent.setData(Uri.parse(HostSettings.url(url + serviceId)));
        intent.putExtra("rpcsdk.intent.extra.TITLE", context.getString(R.string.rpcsdk_r_point_card_title));
        intent.putExtra("rpcsdk.intent.extra.REDIRECT_URL", "/engine/login");
        return intent;
    }

    @Override
    public void onAuthResult(AuthResponse response) {
        // Maps in two levels: the result status first, then the auth status for BUSINESS_ERROR,
        // SUCCESS and MAINTENANCE. For example, SUCCESS with LOCKED reports SMS authentication not
        // completed, and MAINTENANCE with VERIFIED reports success.
        switch (response.getResultStatus()) {
            // INPUT_ERROR and SYSTEM_ERROR are decided without looking at the auth status.
            case "INPUT_ERROR":
                termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SMS_AUTHENTICATION_NOT_COMPLETED);
                return;
            case "SYSTEM_ERROR":
                termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR);
                return;
            case "BUSINESS_ERROR":
            case "SUCCESS":
            case "MAINTENANCE":
                switch (response.getAuthStatus()) {
                    case "LOCKED":
                    case "PREVIOUS_REQUEST_ONGOING":
                    case "NEED_AUTHENTICATION":
                    case "NEED_VERIFICATION":
                    case "INVALID_PHONE_NUMBER":
                    case "WRONG_CODE":
                        termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SMS_AUTHENTICATION_NOT_COMPLETED);
                        return;
                    case "AUTHENTICATED":
                    case "AUTHENTICATION_OFF":
                    case "NO_NEED_AUTHENTICATION":
                    case "VERIFIED":
                        termsListener.onSuccess();
                        return;
                    case "RPSDKAUTHERROR_INVALID_TOKEN":
                        termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_INVALID_TOKEN);
                        return;
                    case "RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED":
                        termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED);
                        return;
                }
        }
        // Reached for any unlisted result status, or for an unlisted auth status under the three
        // outer cases because the inner switch has no default; for example, SUCCESS with an
        // unknown auth status ends here as a system error.
        termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR);
    }
}
