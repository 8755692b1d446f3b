package barcode.sdk;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;

/**
 * The shared instance starts as this base class, whose methods all throw IllegalStateException
 * until apply() swaps in BarcodeSdkImpl.
 */
public class BarcodeSdk {

    public static final class SdkBuilder {
        final Context context;
        RequestQueue requestQueue = null;
        String domain;
        boolean staging = false;
        String appId;
        String appKey;

        private SdkBuilder(final Context context) {
            // Holds the application context so the builder and SDK never keep an Activity alive.
            this.context = context.getApplicationContext();
        }

        /**
         * To provide a RequestQueue to be used for Volley requests.
         * RequestQueue must be set before calling apply()
         * If none provided, the SDK will create one when initializing.
         */
        public final SdkBuilder setRequestQueue(final RequestQueue requestQueue) {
            this.requestQueue = requestQueue;
            return this;
        }

        /**
         * The domain where the API calls should go to
         */
        public final SdkBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * App credentials used for the API calls
         */
        public final SdkBuilder setAppCredentials(String appId, String appKey) {
            this.appId = appId;
            this.appKey = appKey;
            return this;
        }

        /**
         * If set to true, configures the SDK to use the Staging environments.
         * If set to false, configures the SDK to use the Production environments.
         * @param staging is this a staging environment?
         */
        public final SdkBuilder setStaging(boolean staging) {
            this.staging = staging;
            return this;
        }

        /**
         * Initializes the shared instance of {@link BarcodeSdk} based
         * on the information provided to the {@link SdkBuilder}.
         *
         * Throws {@link IllegalStateException} if it was already initialized.
         */
        public final synchronized void apply() {
            // instance is never null, so initialization is detected by type rather than by a null
            // check. A second apply() throws.
            if (BarcodeSdk.instance instanceof BarcodeSdkImpl) {
                throw new IllegalStateException("LoginManager already initialized!");
            }
            BarcodeSdk.instance = new BarcodeSdkImpl(this);
        }
    }
    /**
     * volatile so other threads see the BarcodeSdkImpl stored by apply().
     */
    public static volatile BarcodeSdk instance = new BarcodeSdk();

    public static SdkBuilder builder(final Context context) {
        return new SdkBuilder(context);
    }

    /**
     * Always throws, so the return statements after it in the placeholder methods are never
     * reached.
     */
    private static void checkInitialized() throws IllegalStateException {
        throw new IllegalStateException("Not initialized! Forgot to call "
                + BarcodeSdk.class.getName() + ".initialize(...) and .apply()?");
    }

    /* Factories to get Managers */
    public BarcodeManager getBarcodeManager(){checkInitialized();return null;}

    public CompatibilityManager getCompatibilityManager(){checkInitialized();return null;}

    /* Clear cached information */
    public void clearCache(final String user){checkInitialized();}

    /* Foundation calls */
    public Request requestBarcodeNumber(final Response.Listener<OTBNumberInfo> responseListener,
                                        final Response.ErrorListener errorListener){checkInitialized();return null;}

    /**
     * Package-private, so only code in this package, such as CompatibilityManager, can request
     * compatibility.
     */
    Request requestCompatibility(final Response.Listener<CompatibilityResponse> responseListener,
                                 final Response.ErrorListener errorListener){checkInitialized();return null;}

    public void requestMailMagazine(final Response.Listener responseListener,
                                    final Response.ErrorListener errorListener){checkInitialized();}
}
