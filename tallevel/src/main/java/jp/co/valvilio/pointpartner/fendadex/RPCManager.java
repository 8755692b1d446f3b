package jp.co.valvilio.pointpartner.fendadex;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import jp.co.valvilio.pointpartner.fendadex.api.model.GetPointResult;
import jp.co.valvilio.pointpartner.fendadex.data.remote.BarcodeNumberListener;
import jp.co.valvilio.pointpartner.fendadex.data.remote.TermsAndConditionListener;

/**
 * The point card SDK. The host app sets it up once with
 * {@code RPCManager.initialize(context).appClient(id, secret).barcodeClient(id, key).serviceId(id).apply()},
 * then uses the static calls below or {@link #INSTANCE}.
 */
public abstract class RPCManager {

    /** Set by {@link Configuration#apply()}. */
    public static RPCManager INSTANCE;

    public static Configuration initialize(Context context) {
        return new Configuration(context);
    }

    /** The intent that opens the member barcode screen. */
    public static Intent newBarcodeIntent(Context context) {
        return INSTANCE.createBarcodeIntent(context);
    }

    /** True when a member is logged in and has accepted the terms. */
    public static boolean isLoggedIn() {
        return INSTANCE.isUserLoggedIn();
    }

    public static void logout() {
        INSTANCE.logoutUser();
    }

    public static void logout(RPCLogoutListener listener) {
        INSTANCE.logoutUser(listener);
    }

    public abstract Intent createBarcodeIntent(Context context);

    public abstract boolean isUserLoggedIn();

    public abstract void logoutUser();

    public abstract void logoutUser(RPCLogoutListener listener);

    public abstract Intent newLoginIntent(Context context);

    public abstract void setAccessToken(String accessToken, String tokenType) throws RPCNotLoggedInException;

    public abstract void showTermsAndCondition(Context context, TermsAndConditionListener listener);

    public abstract boolean isTermsAndConditionsAccepted();

    public abstract void getCurrentBarcodeNumberWithoutCache(RPCBarcodeListener listener) throws RPCNotLoggedInException;

    public abstract void getBarcodeNumberWithoutCache(BarcodeNumberListener listener);

    public abstract void cancelGetCurrentBarcodeNumber();

    public abstract String getCurrentBarcodeNumber();

    public abstract RPCPointRequest getPointInformation(RPCPointRequest.OnPointListener listener) throws RPCNotLoggedInException;

    public abstract RPCPointRequest getPointInformationWithoutCache(RPCPointRequest.OnPointListener listener) throws RPCNotLoggedInException;

    public abstract Intent newRegisterIntent(Context context);

    public abstract boolean isStaging();

    public abstract boolean isDebugMode();

    /** The configuration has no login-only option, so the user guide always offers registration. */
    public boolean isLoginOnlyMode() {
        return false;
    }

    abstract String getApplicationId();

    abstract RequestQueue getRequestQueue();

    abstract Request requestBanner(Response.Listener listener);

    abstract PointCache getPointCache();

    abstract Request requestPoints(Response.Listener<GetPointResult> listener, Response.ErrorListener errorListener);

    /** Settings of the SDK, applied once by the host app. */
    public static final class Configuration {
        final Context context;
        boolean staging;
        boolean debugMode;
        boolean debugLogging;
        String serviceId;
        String applicationId;
        String applicationSecret;
        String clientId;
        String clientSecret;

        private Configuration(Context context) {
            this.context = context.getApplicationContext();
        }

        /** The login client of the sign-in service. */
        public Configuration appClient(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            return this;
        }

        /** The app credentials of the barcode and SMS authentication APIs. */
        public Configuration barcodeClient(String applicationId, String applicationSecret) {
            this.applicationId = applicationId;
            this.applicationSecret = applicationSecret;
            return this;
        }

        public Configuration serviceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public void apply() {
            INSTANCE = new RPCManagerImpl(this);
        }
    }
}
