/*
 * Static entry point for host apps. The init variants load the asset rules once per process, set
 * up the Injector, obtain the SDK interface, then load the advertising id and check the API key
 * before optionally starting the scan. initAndStart differs from init only by passing isStart as
 * true, which makes the authorization callback add the EAP configuration and call start when the
 * key is valid. The Application overloads also register the activity lifecycle adapter and replace
 * any adapter registered earlier. Most other methods forward to the SSBPSdkIF singleton through
 * getSdkIF, which throws if no init has created it yet.
 */
package jp.dormelix.ssbp.lite;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.listener.AdsListener;
import jp.dormelix.ssbp.core.model.SSBPCustomerId;
import jp.dormelix.ssbp.lite.inject.Injector;
import jp.dormelix.ssbp.lite.listener.SSBPBeaconDetectListener;
import jp.dormelix.ssbp.lite.listener.SSBPCheckInOutListener;
import jp.dormelix.ssbp.lite.listener.SSBPCouponNotificationListener;
import jp.dormelix.ssbp.lite.listener.SSBPResponseListener;
import jp.dormelix.ssbp.lite.listener.SSBPSdkIFScannerListener;
import jp.dormelix.ssbp.lite.view.coupon.CouponActivity;
import jp.dormelix.ssbp.lite.wi2.EapConfiguration;

public final class SwitchSmile {
    public static final String TAG = SwitchSmile.class.getSimpleName();
    /**
     * Makes sure the asset rules load only once per process, even across repeated init calls; the
     * Injector and authorization steps still run on every call.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * This adapter is replaced on every authorized call; requirePermission and requestPermission
     * call through it, so they need an init call first.
     */
    private static SSBPActivityLifecycleAdapter ssbpLifecycleCallback;
    /**
     * One EAP configuration object is shared by every init call and is used only when a start was
     * requested and the key is valid.
     */
    private static EapConfiguration eapConfiguration = new EapConfiguration();

    // Prevent Instantialization
    private SwitchSmile() {
    }

    public static void enableDebug() {
        final ISSBPSdk sdk = getSdkIF();
        sdk.enableDebug();
    }

    public static void initAndStart(final Application application) {
        init(application, true);
    }

    public static void initAndStart(final Context context) {
        init(context, true);
    }

    public static void initAndStart(final Application application, final String appInfoAssetPath) {
        init(application, appInfoAssetPath, true);
    }

    public static void initAndStart(final Context context, final String appInfoAssetPath) {
        init(context, appInfoAssetPath, true);
    }

    public static void init(final Application application) {
        init(application, false);
    }

    public static void init(final Context context) throws InterruptedException {
        init(context, false);
    }

    public static void init(final Context context, final String appInfoAssetPath) {
        init(context, appInfoAssetPath, false);
    }

    /**
     * The old adapter is unregistered first because authorized replaces ssbpLifecycleCallback, and
     * registering afterward adds the new one, so repeated init calls leave exactly one adapter
     * registered.
     */
    private static void init(Application app, boolean isStart) {
        if (ssbpLifecycleCallback != null) {
            app.unregisterActivityLifecycleCallbacks(ssbpLifecycleCallback);
        }
        init((Context) app, isStart);
        app.registerActivityLifecycleCallbacks(ssbpLifecycleCallback);
    }

    private static void init(final Context context, boolean isStart) {
        // Without an explicit path, the asset rules are read from "app_info.csv".
        init(context, "app_info.csv", isStart);
    }

    private static void init(final Context context, final String appInfoAssetPath, boolean isStart) {

        // getAndSet flips the flag before loading, so a second init racing with the first skips
        // the rules even if the first has not finished loading them.
        if (!initialized.getAndSet(true)) {
            new SSBPAssetRulesInitializer(context, appInfoAssetPath, SSBPCache.getInstance(context)).init();
        }
        Injector.initialized(context);
        authorized(context, isStart);
    }

    private static void authorized(final Context context, final boolean isStart) {
        SSBPSdkIF ssbpSdkIF = SSBPSdkIF.getInstance(context);
        ssbpLifecycleCallback = new SSBPActivityLifecycleAdapter(ssbpSdkIF);

        // Authorization waits for the advertising-id load to finish, so the scan starts only after
        // both asynchronous steps and only when isStart is true and the key is valid.
        ssbpSdkIF.loadIDFA(new SSBPSdkIF.LoadIDFACallBack() {
            @Override
            public void onLoadIDFAFinish() {
                ssbpSdkIF.authorized(isApiKeyValid -> {
                    if (isStart && isApiKeyValid) {
                        // add eap configuration
                        eapConfiguration.addEap(context);
                        start();
                    }
                });
            }
        });
    }

    /**
     * The scan starts only when requirePermission returns true; otherwise this call does nothing
     * further.
     */
    public static void start(final Activity activity) {
        if (requirePermission(activity)) {
            start();
        }
    }

    public static void start() {
        final ISSBPSdk sdk = getSdkIF();
        sdk.scanStart();
    }

    public static void restart() {
        final ISSBPSdk sdk = getSdkIF();
        sdk.restart();
    }

    public static void stop() {
        final ISSBPSdk sdk = getSdkIF();
        sdk.scanStop();
    }

    /**
     * Unlike the forwarding methods, this returns false before init instead of throwing.
     */
    public static boolean isScanning() {
        final SSBPSdkIF sdk = SSBPSdkIF.getInstance();
        if (sdk != null) {
            return sdk.isScanning();
        }
        return false;
    }

    public static void setSSBPSdkScannerAdapter(SSBPSdkIFScannerListener listener) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setScannerListener(listener);
    }

    /**
     * The same adapter object is registered as scanner listener, general listener, beacon-detect
     * listener and offer-beacon monitor.
     */
    public static void setSSBPSdkScannerAdapter(SSBPSdkListenerAdapter ssbpSdkListenerAdapter) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setScannerListener(ssbpSdkListenerAdapter);
        sdk.setListener(ssbpSdkListenerAdapter);
        sdk.setBeaconDetectListener(ssbpSdkListenerAdapter);
        sdk.setOfferBeaconMonitoring(ssbpSdkListenerAdapter);
    }

    public static void setCustomerIds(ArrayList<SSBPCustomerId> customerIds, SSBPResponseListener<Boolean> responseListener) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setCustomerIds(customerIds, responseListener);
    }

    public static void setCheckInOutListener(SSBPCheckInOutListener listener) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setCheckInOutListener(listener);
    }

    public static void setBeaconDetectListener(SSBPBeaconDetectListener listener) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setBeaconDetectListener(listener);
    }

    public static void setAdsListener(AdsListener listener) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setAdsListener(listener);
    }

    public static void setLogDebuggerListener(LogDebugger.LogcatListener listener) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setLogDebuggerListener(listener);
    }

    public static void setDetectBeacon(boolean isDetectBeacon) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setDetectBeacon(isDetectBeacon);
    }

    public static void setUseNotification(boolean mUseNotification) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setUseNotification(mUseNotification);
    }

    @Deprecated
    public static void setOfferHandlingInterval(final int minutes) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setOfferHandlingInterval(minutes);
    }

    @Deprecated
    public static void setBeaconOfferInterval(final int minutes) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setBeaconOfferInterval(minutes);
    }

    @Deprecated
    public static void setGlobalOfferHandlingInterval(final int minutes) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.setGlobalOfferHandlingInterval(minutes);
    }

    public static void enableCheckInOut(final SSBPSdkIF.CheckInProximity proximity, final int checkOutInterval) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.enableCheckInOut(proximity, checkOutInterval);
    }

    public static void disableCheckInOut() {
        final ISSBPSdk sdk = getSdkIF();
        sdk.disableCheckInOut();
    }

    /**
     * Enable or disable popups for each kind of offer.
     *
     * @param isEnableBeaconOffer : true -> enable beacon popup | false -> disable beacon popup
     * @param isEnableGPSOffer    : true -> enable gps popup | false -> disable gps popup
     * @param isEnableSSIDOffer   : true -> enable ssid popup | false -> disable ssid popup
     */
    public static void enablePopup(boolean isEnableBeaconOffer, boolean isEnableGPSOffer, boolean isEnableSSIDOffer) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.enablePopup(isEnableBeaconOffer, isEnableGPSOffer, isEnableSSIDOffer);
    }

    public static boolean requirePermission(final Activity activity) {
        // Delegates to the lifecycle adapter created during authorization.
        return ssbpLifecycleCallback.requirePermission(activity);
    }

    public static void requestPermission(final Activity activity) {
        ssbpLifecycleCallback.requestPermission(activity);
    }

    public static void onPermissionResult(final int requestCode, final String[] permissions, final int[] grantResults, final Activity activity) {
        final ISSBPSdk sdk = getSdkIF();
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    /**
     * Uses the argument-free getInstance, which only returns an SSBPSdkIF that already exists;
     * IllegalAccessError is an Error, so a catch on Exception does not catch it.
     */
    private static ISSBPSdk getSdkIF() {
        SSBPSdkIF sdkIF = SSBPSdkIF.getInstance();
        if (sdkIF != null) {
            return sdkIF;
        } else {
            throw new IllegalAccessError("SwitchSmile must be init 1st. Please call SwitchSmile.init(application || context)");
        }
    }

    /**
     * Set mode for offer processing
     *
     * @param offerBeaconSelectMode mode to use
     */
    public static void setOfferBeaconSelectMode(SSBPSdkIF.OfferBeaconSelectMode offerBeaconSelectMode) {
        ISSBPSdk sdkIF = getSdkIF();
        sdkIF.setOfferBeaconSelectMode(offerBeaconSelectMode);
    }

    public static SSBPSdkIF.OfferBeaconSelectMode getOfferBeaconSelectMode() {
        ISSBPSdk sdkIF = getSdkIF();
        return sdkIF.getOfferBeaconSelectMode();
    }

    @Deprecated
    public static void setWaitTime(int waitTime) {
        ISSBPSdk sdkIF = getSdkIF();
        sdkIF.setWaitTime(waitTime);
    }

    public static String getDeviceId() {
        ISSBPSdk sdkIF = getSdkIF();
        return sdkIF.getDeviceId();
    }

    /**
     * Set the device locale id.
     *
     * @param localeId device locale id
     */
    public static void setLocaleId(String localeId) {
        ISSBPSdk sdkIF = getSdkIF();
        sdkIF.setLocaleId(localeId);
    }

    /**
     * Open coupon pocket activity.
     *
     * @param context current context
     */
    public static void startCouponPocketActivity(Context context) {
        Intent intent = CouponActivity.newIntent(context);
        context.startActivity(intent);
    }

    public static void setAppVendorName(String appVendorName) {
        // This and the next two setters call SSBPSdkIF.getInstance() directly and do not go
        // through getSdkIF's init check.
        SSBPSdkIF.getInstance().setAppVendorName(appVendorName);
    }

    public static void setCouponNotificationListener(SSBPCouponNotificationListener couponNotificationListener) {
        SSBPSdkIF.getInstance().setCouponNotificationListener(couponNotificationListener);
    }

    public static SSBPCouponViewManager getSSBPCouponViewManager() {
        return SSBPSdkIF.getInstance().getSSBPCouponViewManager();
    }

    /**
     * Set notification Intent for SDK notifications
     *
     * @param notificationIntent The Intent with data should be launched when user tap on notifications
     */
    public static void setNotificationIntent(Intent notificationIntent) {
        SSBPSdkIF.getInstance().setNotificationIntent(notificationIntent);
    }

    /**
     * Set Offer Notification Channel.
     *
     * @param channelName name of channel
     * @param channelId id of channel
     */
    public static void setOfferNotificationChannel(String channelName, String channelId) {
        ISSBPSdk sdkIF = getSdkIF();
        sdkIF.setOfferNotificationChannel(channelName, channelId);
    }

    /**
     * Get SDK Version
     *
     * @return sdkVersion
     */
    public static String getSDKVersion() {
        // Returns a fixed string literal without consulting the SDK instance, so it works before
        // init.
        return "7.1(20240318)";
    }
}
