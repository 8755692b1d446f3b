/*
 * BarcodeSdk after configuration, created by SdkBuilder.apply. It builds a new BarcodeClient for
 * each request from the builder's domain, credentials and staging flag, and queues the request on
 * one RequestQueue. Managers are cached only through weak references, so callers must keep their
 * own reference. Otherwise a later get may return a fresh manager, which reloads its state from
 * storage. clearCache drops both cached managers and clears the given user's preference cache.
 */
package barcode.sdk;

import android.content.Context;
import android.provider.Settings;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.lang.ref.WeakReference;

import jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient;
import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;

import storage.PreferenceHelper;

final class BarcodeSdkImpl extends BarcodeSdk {
    private final Context context;
    private final RequestQueue requestQueue;
    /**
     * Both start empty, so the first get call builds its manager.
     */
    private WeakReference<BarcodeManager> barcodeManagerRef =
            new WeakReference<>(null);
    private WeakReference<CompatibilityManager> compatibilityManagerRef =
            new WeakReference<>(null);
    private String domain;
    private boolean staging;
    private String appId;
    private String appKey;
    private final String clientType;
    private final String appInstallationId;
    BarcodeSdkImpl(final SdkBuilder builder) {
        this.context = builder.context;
        // Uses the builder's queue when one was set; otherwise Volley creates one from the
        // application context taken by the builder.
        this.requestQueue = builder.requestQueue != null ? builder.requestQueue :
                Volley.newRequestQueue(this.context);
        this.staging = builder.staging;
        this.domain = builder.domain;
        this.appId = builder.appId;
        this.appKey = builder.appKey;

        // A staging build identifies itself as "Test", and anything else as "AndroidNative".
        clientType = staging ? "Test" : "AndroidNative";
        // The platform's ANDROID_ID, read once and sent as the installation id by every client
        // built here.
        appInstallationId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Builds a new client on each call with no access token and app version 0. Configuration
     * changes are not possible after construction, because nothing here updates these fields.
     */
    private final BarcodeClient createClient() {
        return BarcodeClient.builder()
                .staging(staging)
                .domain(domain)
                .accessToken(null)
                .appId(appId)
                .appKey(appKey)
                .clientType(clientType)
                .appVersion(0)
                .appInstallationId(appInstallationId).build();
    }

    @Override
    public final BarcodeManager getBarcodeManager() {
        BarcodeManager manager = barcodeManagerRef.get();
        // The weakly held manager may have been collected; a new one is then built and becomes the
        // cached reference.
        if (manager == null) {
            manager = new BarcodeManager(context);
            barcodeManagerRef = new WeakReference<>(manager);
        }
        return manager;
    }

    @Override
    public final Request requestBarcodeNumber(Response.Listener<OTBNumberInfo> responseListener,
                                              Response.ErrorListener errorListener) {
        // Returns whatever queue() yields, and BarcodeManager hands that back to its caller.
        return createClient().getBarcodeNumber(responseListener, errorListener).queue(requestQueue);
    }

    @Override
    public final void clearCache(final String user) {
        // Clearing only drops the cached references. Managers already held by callers keep
        // working, and the next get builds new ones.
        barcodeManagerRef.clear();
        compatibilityManagerRef.clear();
        PreferenceHelper.clearCache(context, user);
    }

    @Override
    public final CompatibilityManager getCompatibilityManager() {
        CompatibilityManager manager = compatibilityManagerRef.get();
        if (manager == null) {
            manager = new CompatibilityManager(context);
            compatibilityManagerRef = new WeakReference<>(manager);
        }
        return manager;
    }

    @Override
    final Request requestCompatibility(Response.Listener<CompatibilityResponse> responseListener,
                                              Response.ErrorListener errorListener) {
        // Of the requests here, only the compatibility request is given the context.
        return createClient().getCompatibility(context, responseListener, errorListener)
                .queue(requestQueue);
    }

    @Override
    public final void requestMailMagazine(Response.Listener responseListener,
                                                 Response.ErrorListener errorListener) {
        // The queued request is not returned, unlike the other two request methods.
        createClient().getMailMagazine(responseListener, errorListener).queue(requestQueue);
    }
}
