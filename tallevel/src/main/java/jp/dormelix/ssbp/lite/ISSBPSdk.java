/*
 * Lists what the SDK engine offers: scan control, listener registration, offer, check-in/out and
 * popup settings, runtime permission handling, locale, device id and advertising id, and launch
 * logging. Interval settings take minutes and waits take seconds, as their parameter names show.
 * onRequestPermissionsResult matches the Activity permission callback's arguments plus the
 * Activity.
 */
package jp.dormelix.ssbp.lite;

import android.app.Activity;

import java.util.ArrayList;

import jp.dormelix.ssbp.core.listener.AdsListener;
import jp.dormelix.ssbp.core.model.SSBPCustomerId;
import jp.dormelix.ssbp.lite.listener.SSBPBeaconDetectListener;
import jp.dormelix.ssbp.lite.listener.SSBPCheckInOutListener;
import jp.dormelix.ssbp.lite.listener.SSBPOfferMonitoring;
import jp.dormelix.ssbp.lite.listener.SSBPResponseListener;
import jp.dormelix.ssbp.lite.listener.SSBPSdkIFListener;
import jp.dormelix.ssbp.lite.listener.SSBPSdkIFScannerListener;

/**
 * What the facade and the lifecycle adapter call on the SDK engine.
 */
interface ISSBPSdk {
    void enableDebug();

    /**
     * scanStart, restart and scanStop drive scanning; isScanning reports its state.
     */
    void scanStart();

    void restart();

    void scanStop();

    boolean isScanning();

    void setScannerListener(SSBPSdkIFScannerListener listener);

    void setListener(SSBPSdkIFListener listener);

    void setBeaconDetectListener(SSBPBeaconDetectListener listener);

    /**
     * Registers the callback for a processed beacon offer.
     */
    void setOfferBeaconMonitoring(SSBPOfferMonitoring.OnBeaconOfferProcessed onBeaconOfferProcessed);

    void setCustomerIds(ArrayList<SSBPCustomerId> customerIds, SSBPResponseListener<Boolean> listener);

    void setCheckInOutListener(SSBPCheckInOutListener listener);

    void setAdsListener(AdsListener listener);

    void setLogDebuggerListener(LogDebugger.LogcatListener listener);

    void setDetectBeacon(boolean detectBeacon);

    void setUseNotification(boolean useNotification);

    boolean isUseNotification();

    /**
     * These three interval setters take minutes as int.
     */
    void setOfferHandlingInterval(int minutes);

    void setBeaconOfferInterval(int minutes);

    void setGlobalOfferHandlingInterval(int minutes);

    /**
     * Takes the check-in proximity and a check-out time in seconds.
     */
    void enableCheckInOut(SSBPSdkIF.CheckInProximity proximity, int checkOutSeconds);

    void disableCheckInOut();

    /**
     * Switches popups separately for beacon, GPS and SSID offers.
     */
    void enablePopup(boolean isUseBeaconPopup, boolean isUseGPSPopup, boolean isUseSSIDPopup);

    void requirePermission(Activity activity);

    void requestPermission(Activity activity);

    /**
     * Same arguments as the Activity permission result callback, with the Activity added.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity);

    /**
     * Paired with getOfferBeaconSelectMode, which reads the mode back.
     */
    void setOfferBeaconSelectMode(SSBPSdkIF.OfferBeaconSelectMode mode);

    SSBPSdkIF.OfferBeaconSelectMode getOfferBeaconSelectMode();

    /**
     * Takes seconds, unlike the minute-based interval setters.
     */
    void setWaitTime(int seconds);

    String getDeviceId();

    void setLocaleId(String localeId);

    /**
     * Takes the notification channel name first, then its id.
     */
    void setOfferNotificationChannel(String channelName, String channelId);

    void loadIDFA(SSBPSdkIF.LoadIDFACallBack callBack);

    /**
     * Reports readiness through an OnSDKInitialized callback.
     */
    void authorized(SSBPSdkIF.OnSDKInitialized onReady);

    void addLaunchLogs();
}
