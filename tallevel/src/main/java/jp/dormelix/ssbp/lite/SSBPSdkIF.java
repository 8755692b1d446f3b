package jp.dormelix.ssbp.lite;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.android.volley.Response;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.dormelix.ssbp.core.SSBPDateTime;
import jp.dormelix.ssbp.core.SSBPNetUtility;
import jp.dormelix.ssbp.core.SSBPOfferIF;
import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.ads.SSBPAdsManager;
import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.config.SSBPSystemParamValue;
import jp.dormelix.ssbp.core.config.SdkRunControl;
import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.db.TSsbpOffer;
import jp.dormelix.ssbp.core.listener.AdsListener;
import jp.dormelix.ssbp.core.listener.OffersListener;
import jp.dormelix.ssbp.core.listener.SSBPOfferListener;
import jp.dormelix.ssbp.core.listener.SSBPScannerListener;
import jp.dormelix.ssbp.core.logger.LogLevel;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.logger.Logger;
import jp.dormelix.ssbp.core.model.SSBPBeaconColumn;
import jp.dormelix.ssbp.core.model.SSBPBeaconCoupon;
import jp.dormelix.ssbp.core.model.SSBPBeaconDebugLog;
import jp.dormelix.ssbp.core.model.SSBPBeaconLog;
import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.core.model.SSBPCustomerId;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.core.model.SSBPOfferData;
import jp.dormelix.ssbp.core.model.SSBPOfferLog;
import jp.dormelix.ssbp.core.model.SSBPRegionInfo;
import jp.dormelix.ssbp.core.model.SSBPStore;
import jp.dormelix.ssbp.core.model.SSBPWifiInfo;
import jp.dormelix.ssbp.lite.analytics.SSBPNotificationReceiver;
import jp.dormelix.ssbp.lite.areacampaign.SSBPAreaCampaignsManager;
import jp.dormelix.ssbp.lite.db.EntityTransformer;
import jp.dormelix.ssbp.lite.db.repo.SSBPBeaconCouponRepository;
import jp.dormelix.ssbp.lite.db.repo.SSBPCouponRepository;
import jp.dormelix.ssbp.lite.db.repo.SSBPOfferRepository;
import jp.dormelix.ssbp.lite.inject.Injector;
import jp.dormelix.ssbp.lite.listener.SSBPBeaconDetectListener;
import jp.dormelix.ssbp.lite.listener.SSBPCheckInOutListener;
import jp.dormelix.ssbp.lite.listener.SSBPCouponNotificationListener;
import jp.dormelix.ssbp.lite.listener.SSBPOfferMonitoring;
import jp.dormelix.ssbp.lite.listener.SSBPResponseListener;
import jp.dormelix.ssbp.lite.listener.SSBPSdkIFListener;
import jp.dormelix.ssbp.lite.listener.SSBPSdkIFScannerListener;
import jp.dormelix.ssbp.lite.push.SSBPNotification;
import jp.dormelix.ssbp.lite.push.SSBPNotificationUtil;
import jp.dormelix.ssbp.lite.wi2.EapConfiguration;
import jp.dormelix.ssbp.lite.work.SSBPBeaconScanWorker;

public class SSBPSdkIF implements SSBPScannerListener, SSBPOfferListener,
        SSBPCheckInOutListener, ISSBPSdk {

    public static final String TAG = SSBPSdkIF.class.getSimpleName();

    public static final Integer CloudMessageType = 2;
    /**
     * Static, so every instance shares it; scanStart passes the application context to addEap on
     * each start, before deciding whether scanning may run.
     */
    private static EapConfiguration eapConfiguration = new EapConfiguration();

    /**
     * Seconds added to the elapsed time in the SSID and GPS popup checks before dividing into
     * minutes, so those offers become showable five seconds early: 115 s elapsed counts as (115 +
     * 5) / 60 = 2 minutes. The beacon popup check does not add it.
     */
    private static final int DELAY_TIME_CALL_API = 5;
    /**
     * Volatile so the double-checked locking in getInstance(Context) publishes a fully built
     * object to threads that read it without taking the lock.
     */
    private static volatile SSBPSdkIF instance = null;
    /**
     * Two worker threads handed to SSBPNotificationUtil.createCouponNotification when the coupon
     * pocket count reaches its threshold.
     */
    private final ExecutorService mNotificationCreateThreadPool = Executors.newFixedThreadPool(2);
    /**
     * Holds the application context taken in the constructor, so the long-lived singleton keeps no
     * Activity reachable.
     */
    private final Context mContext;
    private SSBPScannerManager mSSBPScannerManager;
    private SSBPManager mSSBPManager;
    private SSBPOfferIF mSSBPOfferIF;
    private SSBPNotification mSSBPNotification;
    private SSBPAdsManager mSSBPAdsManager;
    private SSBPNetUtility mSSBPNetUtility;
    private SSBPCache mSSBPCache;
    private SSBPSdkIFListener mListener;
    private SSBPSdkIFScannerListener mScannerListener;
    private SSBPBeaconDetectListener mBeaconDetectListener;
    private LogDebugger.LogcatListener mLogDebuggerListener;

    /**
     * Set by ssbpScannerChangeBeacons to the first detected beacon whose uuid matches a reported
     * region, and read back by getBeaconDetected; stays null until such a match happens.
     */
    private TSsbpBeacon mTSsbpBeaconLastDetected;

    private AdsListener mAdsListener;
    private SSBPCheckInOutListener mCheckInOutListener;
    /**
     * Given the chosen beacon just before a beacon offer request and before a coupon pocket
     * request, so the app sees which beacon triggered each one.
     */
    private SSBPOfferMonitoring.OnBeaconOfferProcessed mOfferBeaconMonitoring;

    private SSBPOfferManager mSSBPOfferManager;

    private String mAppName;
    private String mAppContent;

    /**
     * Stored by authorized and called from onSSBPSdkInitialized together with the deprecated
     * mListener.
     */
    private OnSDKInitialized mOnSDKInitializedListener;

    /**
     * Read from the cache once in the constructor, default true; when false, addBeaconLogs sends
     * only its debug entry.
     */
    private boolean useBeaconLog;

    /**
     * Loaded once from the cache, default true; gates both the get log and the use log for offers.
     */
    private boolean useOfferLog;

    /**
     * Popup switches default to true and change through enablePopup. A source requests offers
     * while its switch or notifications are on, and the switch is also passed to the offer manager
     * when it shows a non-delivery offer.
     */
    private boolean useBeaconPopup = true;

    private boolean useGPSPopup = true;

    private boolean useSSIDPopup = true;

    private boolean useNotification;

    /**
     * Mirror of the cached _config:push_notify flag; setPush updates both together and returns
     * early when the value is unchanged.
     */
    private boolean usePush;

    /**
     * Set from outside through setCouponView; while it is true and the app is in the foreground,
     * updateBeaconCoupon neither counts nor notifies.
     */
    private boolean isCouponView = false;

    /**
     * Chooses which beacon the offer filter and the coupon pocket filter take from a detection
     * list: the last one left, or the one with the strongest rssi.
     */
    private OfferBeaconSelectMode mOfferBeaconSelectMode = OfferBeaconSelectMode.LATEST;

    /**
     * The three offer busy flags are each set just before their request and cleared at the end of
     * its callback, so the matching checkCondition method refuses a second request while one is in
     * flight.
     */
    private Boolean mIsFetchingOffer = false;

    private Boolean mIsFetchingGPSOffer = false;

    private Boolean mIsFetchingSSIDOffer = false;

    /**
     * Set before getBeaconCoupon and cleared by handleBeaconResult;
     * checkConditionRequestBeaconCoupon looks at nothing else.
     */
    private boolean mIsFetchingCouponOffer = false;

    /**
     * Detection throttle for ssbpScannerHitBeacon, keyed by uuid-major-minor-proximity and holding
     * the beacon with its updated time string. A beacon seen at a new proximity gets a separate
     * entry, and the size is bounded by the scanner manager's limitHistoryWaitTime.
     */
    private final HashMap<String, TSsbpBeacon> mBeaconDetectHistory = new HashMap<>();

    /**
     * Offer id to the time its popup or delivery was recorded; isShowOfferPopupForBeacon compares
     * against it when no global interval is set.
     */
    private final HashMap<String, Long> mOfferBeaconPopupHistoryMap = new HashMap<>();

    /**
     * uuid-major-minor to the time the last beacon offer response arrived. It is written only when
     * the global handling interval is 0 and read by filterOfferBeacon; proximity is not part of
     * this key.
     */
    private final Map<String, Long> mOfferBeaconRequestHistoryMap = new HashMap<String, Long>();

    /**
     * Offer id to popup time for GPS offers, read by isShowOfferPopupForGPS.
     */
    private final Map<String, Long> mGPSOfferPopupHistoryMap = new HashMap<String, Long>();

    /**
     * Key is latitude and longitude, each formatted to six decimals and joined by a dash; a
     * request is throttled only for the same rounded position.
     */
    private final Map<String, Long> mGPSOfferRequestHistoryMap = new HashMap<String, Long>();

    /**
     * Offer id to popup time for SSID offers, read by isShowOfferPopupForSSID.
     */
    private final Map<String, Long> mSSIDOfferPopupHistoryMap = new HashMap<String, Long>();

    /**
     * SSID to the start time of its last offer request, written in the response callback when the
     * SSID global interval is 0.
     */
    private final Map<String, Long> mSSIDOfferRequestHistoryMap = new HashMap<String, Long>();

    /**
     * uuid-major-minor to the time a coupon request for that beacon was sent; read by
     * filterCouponPocketBeacon.
     */
    private final Map<String, Long> mCouponPocketBeaconRequestHistoryMap = new HashMap<>();

    private AdBeaconSelectMode mBeaconSelectMode = AdBeaconSelectMode.LATEST;

    private final SSBPOfferRepository mSSBPOfferRepository;

    private final SSBPCouponViewManager mSSBPCouponViewManager;

    private final SSBPCouponRepository mSSBPCouponRepository;

    private final SSBPBeaconCouponRepository mSSBPBeaconCouponRepository;

    /**
     * Remembers a coupon notification tap that arrived before any listener was set;
     * setCouponNotificationListener replays it once and clears it.
     */
    private boolean isCouponNotificationClicked = false;

    private SSBPCouponNotificationListener mCouponNotificationListener;

    @Override
    @Deprecated
    public synchronized void setListener(SSBPSdkIFListener mListener) {
        this.mListener = mListener;
    }

    @Override
    @Deprecated
    public synchronized void setScannerListener(SSBPSdkIFScannerListener mScannerListener) {
        this.mScannerListener = mScannerListener;
    }

    public synchronized SSBPSdkIFScannerListener getScannerListener() {
        return mScannerListener;
    }

    @Override
    @Deprecated
    public synchronized void setBeaconDetectListener(SSBPBeaconDetectListener mBeaconDetectListener) {
        this.mBeaconDetectListener = mBeaconDetectListener;
    }

    public synchronized SSBPBeaconDetectListener getBeaconDetectListener() {
        return mBeaconDetectListener;
    }

    @Override
    @Deprecated
    public synchronized void setLogDebuggerListener(LogDebugger.LogcatListener logcatListener) {
        this.mLogDebuggerListener = logcatListener;
    }

    @Override
    @Deprecated
    public synchronized void setAdsListener(AdsListener mListener) {
        this.mAdsListener = mListener;
    }

    @Deprecated
    public void getOffers(OffersListener listener) {

        mSSBPScannerManager.getOffers(listener);
    }


    /**
     * Private, so the only construction path is getInstance(Context), which supplies every
     * collaborator. The constructor stores them, configures logging, reads the log and push
     * switches from the cache and registers itself for callbacks.
     */
    private SSBPSdkIF(Context context, SSBPManager mSSBPManager, SSBPScannerManager mSSBPScannerManager,
                      SSBPOfferIF mSSBPOfferIF, SSBPNotification mSSBPNotification, SSBPAdsManager mSSBPAdsManager,
                      SSBPNetUtility mSSBPNetUtility, SSBPCache mSSBPCache, SSBPOfferManager mSSBPOfferManager, SSBPOfferRepository mSSBPOfferRepository, SSBPBeaconCouponRepository mSSBPBeaconCouponRepository,
                      SSBPCouponRepository mSSBPCouponRepository, SSBPCouponViewManager ssbpCouponViewManager) {
        LogUtil.v("[ProcessId =" + android.os.Process.myPid() + "] Init SSBPSdkIF 7.1(20240318)");

        // The chained assignment also gives the same application context to LogUtil.
        LogUtil.mContext = this.mContext = context.getApplicationContext();

        this.mSSBPScannerManager = mSSBPScannerManager;
        this.mSSBPManager = mSSBPManager;
        this.mSSBPOfferIF = mSSBPOfferIF;
        this.mSSBPNotification = mSSBPNotification;
        this.mSSBPAdsManager = mSSBPAdsManager;
        this.mSSBPNetUtility = mSSBPNetUtility;
        this.mSSBPCache = mSSBPCache;
        this.mSSBPOfferManager = mSSBPOfferManager;
        this.mSSBPOfferRepository = mSSBPOfferRepository;
        this.mSSBPBeaconCouponRepository = mSSBPBeaconCouponRepository;
        this.mSSBPCouponRepository = mSSBPCouponRepository;
        this.mSSBPCouponViewManager = ssbpCouponViewManager;

        Logger.init("SSBP_SDK")
                .setMethodCount(2)
                .hideThreadInfo()
                .setLogLevel(LogLevel.FULL);

        // Public beacons are enabled unconditionally; ad and launch logging stay off unless the
        // cache holds true for their keys.
        this.mSSBPScannerManager.usePublicBeacon = true;
        this.mSSBPScannerManager.useAdsLog = mSSBPCache.getBoolean("csv_config:use_ad_log", false);
        this.mSSBPScannerManager.useLaunchLog = mSSBPCache.getBoolean("csv_config:use_launch_log", false);

        // From here on, scanner and offer callbacks land in the listener methods of this class,
        // which forward them to the app's listeners.
        this.mSSBPScannerManager.setListener(this);

        this.mSSBPOfferIF.setListener(this);

        // Missing cache entries make the three log switches true and push false.
        this.useBeaconLog = mSSBPCache.getBoolean("csv_config:use_beacon_log", true);
        this.useOfferLog = mSSBPCache.getBoolean("csv_config:use_offer_log", true);
        this.useNotification = mSSBPCache.getBoolean("csv_config:use_notify_log", true);
        this.usePush = mSSBPCache.getBoolean("_config:push_notify", false);

    }

    /**
     * Returns null until getInstance(Context) has built the singleton; callers that may run first
     * must use the context overload.
     */
    public static SSBPSdkIF getInstance() {
        return instance;
    }

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the second check
     * stops two threads that both saw null from building twice. The context matters only on the
     * first call; later calls ignore it.
     */
    public static SSBPSdkIF getInstance(final Context context) {

        if (instance == null) {
            synchronized (SSBPSdkIF.class) {
                if (instance == null) {
                    instance = new SSBPSdkIF(context,
                            SSBPManager.getInstance(context),
                            SSBPScannerManager.getInstance(context),
                            SSBPOfferIF.getInstance(context),
                            SSBPNotification.getInstance(),
                            SSBPAdsManager.getInstance(context),
                            SSBPNetUtility.getInstance(),
                            SSBPCache.getInstance(context),
                            SSBPOfferManager.getInstance(context), Injector.getSSBPOfferRepository(), Injector.getSSBPBeaconCouponRepository(), Injector.getSSBPCouponRepository(), SSBPCouponViewManager.getInstance(context));
                }
            }
        }
        return instance;
    }

    @Override
    public void loadIDFA(LoadIDFACallBack callBack) {
        // The advertising id lookup blocks, so it runs on the io scheduler. With no observeOn,
        // both subscriber branches and the callback also run on that io thread.
        Observable.fromCallable(() -> AdvertisingIdClient.getAdvertisingIdInfo(mContext).getId())
               .subscribeOn(Schedulers.io())
                .subscribe(idfa -> {
                    setIdfa(idfa);
                    LogUtil.rawI(TAG, "Load IDFA success::[IDFA= %s]", idfa);
                    callBack.onLoadIDFAFinish();
                }, throwable -> {
                    // On failure a fixed constant id is stored instead, so getIdfa returns a value
                    // either way and the callback fires on both paths.
                    setIdfa("00000000-0000-0000-0000-000000000000");
                    LogUtil.w(TAG, "Load IDFA failed", throwable.getMessage());
                    callBack.onLoadIDFAFinish();
                });
    }

    /**
     * With an empty device id the register path runs through updateDeviceInfo; otherwise the
     * device info is fetched and the locale step follows. getDeviceId must return a non-null
     * string here. The ready callback is kept for onSSBPSdkInitialized.
     */
    @Override
    public void authorized(OnSDKInitialized onReady) {
        String deviceId = mSSBPManager.getDeviceId();

        if (deviceId.isEmpty()) {
            /**
             * Install - register device info
             */
            updateDeviceInfo();
        } else {
            // The response value is ignored, so setDeviceLocale runs whether or not the device
            // info fetch succeeded.
            mSSBPManager.getDeviceInfo(response -> {
                setDeviceLocale();
            });
        }
        mOnSDKInitializedListener = onReady;
    }

    public void applicationStartActive(Activity activity, Bundle bundle) {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Passes the activity and its launch bundle to the notification helper's background-push
        // handler.
        mSSBPNotification.onPushReceivedFromBackGround(activity, bundle);
    }

    @Override
    public void addLaunchLogs() {
        mSSBPScannerManager.addLaunchLogs();
    }

    /**
     * The resume and update hooks hand the context, and for updates the intent, to the
     * notification helper's silent and foreground push handlers.
     */
    public void applicationResumeActive(Context context) {
        mSSBPNotification.onPushReceivedFromSilent(context);
    }

    public void applicationUpdateActive(Context context, Intent intent) {
        mSSBPNotification.onPushReceivedFromForeGround(context, intent);
    }

    /**
     * A failed locale fetch reports not-ready to mListener, yet getSystemParamConfig still runs,
     * so the system parameter check happens on both outcomes.
     */
    private void setDeviceLocale() {
        mSSBPManager.getLocales(response -> {
            if (!response) {
                if (mListener != null) {
                    mListener.ssbpOnSDKReady(false);
                    LogUtil.rawW(TAG, "[onSSBPSdkInitialized] has failed ::: get locale error");
                }
            }
            getSystemParamConfig();
        });
    }

    /**
     * Three outcomes: a null response does nothing; an empty device id in the response reports
     * not-ready; a non-empty id with no stored locale moves on to setDeviceLocale. A non-empty id
     * with a locale already stored ends the chain here.
     */
    private void updateDeviceInfo() {
        mSSBPManager.updateDeviceInfo(response -> {
            if (response != null) {
                if (response.getDeviceId().isEmpty()) {
                    if (mListener != null) {
                        mListener.ssbpOnSDKReady(false);
                        LogUtil.rawW(TAG, "[onSSBPSdkInitialized] has failed ::: deviceId was empty");
                    }
                } else if (TextUtils.isEmpty(mSSBPManager.getLocaleId())) {
                    setDeviceLocale();
                }
            }
        });
    }

    /**
     * Hands off to the scanner manager's system parameter check, the last step of the authorized
     * chain in this class.
     */
    private void getSystemParamConfig() {
        mSSBPScannerManager.checkSystemParamConfig();
    }

    public boolean checkConnected(Context context, boolean isWiFi) {
        return mSSBPNetUtility.checkConnected(context, isWiFi);
    }

    public TSsbpBeacon getBeaconDetected() {
        return mTSsbpBeaconLastDetected;
    }

    public List<TSsbpOffer> getInnerBeaconOffers(String beaconId) {
        return mSSBPOfferIF.getInnerBeaconOffers(beaconId);
    }

    public List<TSsbpOffer> getInnerBeaconOffers(String uuid, String major, String minor) {
        return mSSBPOfferIF.getInnerBeaconOffers(uuid, major, minor);
    }

    public TSsbpOffer getInnerOffer(String offerId) {
        return mSSBPOfferIF.getInnerOffer(offerId);
    }

    public List<TSsbpOffer> getOffers() {
        return mSSBPOfferIF.getInnerOffers("");
    }


    public TSsbpBeacon getInnerBeacons(String beaconId) {
        return mSSBPScannerManager.getInnerBeacon(beaconId);
    }

    public TSsbpBeacon getInnerBeacons(SSBPRegionInfo regionInfo) {
        return mSSBPScannerManager.getInnerBeacon(regionInfo);
    }

    public void addOffer(TSsbpOffer offer) {
        mSSBPOfferIF.addOffer(offer);
    }

    public void getByte(String url, final Response.Listener<byte[]> listener,
                        final Response.ErrorListener errorListener) {
        mSSBPNetUtility.getByte(mContext, url, listener, errorListener);
    }

    @Override
    public void requirePermission(Activity activity) {
        mSSBPScannerManager.requirePermission(activity);
    }

    @Deprecated
    @Override
    public void requestPermission(Activity activity) {
        mSSBPScannerManager.requestPermission(activity);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        mSSBPScannerManager.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    /**
     * Persisted under _config:background_scan; getBackgroundScan reads it back as true when it was
     * never set.
     */
    public void setBackgroundScan(boolean onBackground) {
        mSSBPCache.store("_config:background_scan", onBackground);
    }

    public boolean getBackgroundScan() {
        return mSSBPCache.getBoolean("_config:background_scan", true);
    }

    @Deprecated
    @Override
    public void setDetectBeacon(boolean detectBeacon) {
        mSSBPScannerManager.setDetectBeacon(detectBeacon);
    }

    /**
     * Both accessors use the cache key csv_config:use_notify_log, default true, so a change takes
     * effect on the next beacon, GPS or SSID event without a restart.
     */
    @Override
    public void setUseNotification(boolean useNotification) {
        mSSBPCache.store("csv_config:use_notify_log", useNotification);
    }

    @Override
    public boolean isUseNotification() {
        return mSSBPCache.getBoolean("csv_config:use_notify_log", true);
    }


    public boolean getDetectBeacon() {
        return mSSBPScannerManager.getDetectBeacon();
    }

    /**
     * Beacon scanning runs as periodic work scheduled through SSBPBeaconScanWorker. The
     * SdkRunControl system parameter can veto it, in which case any scheduled work is cancelled
     * instead.
     */
    @Override
    public void scanStart() {
        LogUtil.i(TAG, "Init WI2 connection info", null);
        eapConfiguration.addEap(mContext);
        LogUtil.i(TAG, "Scan Start", null);

        // The parameter value is cast to SdkRunControl; only DISABLE_DETECTION_BEACON stops
        // scheduling, and any other value lets it proceed.
        SdkRunControl sdkRunControl = (SdkRunControl) SSBPSystemParamValue.get("SdkRunControl").getValue(mContext);
        if (sdkRunControl != SdkRunControl.DISABLE_DETECTION_BEACON) {
            SSBPBeaconScanWorker.schedulePeriodicWorkRequest(mContext);
        } else {
            scanStop();
            LogUtil.rawW(TAG, "scanStart was disable by SdkRunControl= " + sdkRunControl.name());
        }
    }


    /**
     * Cancel, then schedule, so a restart also re-reads SdkRunControl and re-registers the EAP
     * configuration.
     */
    @Override
    public void restart() {
        LogUtil.i(TAG, "Scan Re-start", null);
        scanStop();
        scanStart();
    }

    @Override
    public void scanStop() {
        LogUtil.i("scanStop");
        SSBPBeaconScanWorker.cancelWork(mContext);
    }

    /**
     * The deprecated listener and the authorized callback both receive the same flag. Scanning
     * then starts if _config:is_started is cached as true, whatever the success flag was.
     */
    @Override
    public void onSSBPSdkInitialized(boolean success) {
        LogUtil.rawV(TAG, "SSBPSdk is ready");

        if (mListener != null) {
            mListener.ssbpOnSDKReady(success);
        }

        if (mOnSDKInitializedListener != null) {
            mOnSDKInitializedListener.onReady(success);
        }

        if (mSSBPCache.getBoolean("_config:is_started", false)) {
            scanStart();
        }
    }

    /**
     * This callback and the permission, Bluetooth and GPS callbacks below forward to
     * mScannerListener when one is set; with none set, the event is dropped after any logging.
     */
    @Override
    public void ssbpScannerNeedRequestPermission(String[] permission) {
        if (mScannerListener != null) {
            mScannerListener.ssbpScannerNeedPermissionRequest(permission);
        }
    }

    @Override
    public void ssbpScannerNeedRequestPermissionBackground() {
        if (mScannerListener != null) {
            mScannerListener.ssbpScannerNeedPermissionBackgroundRequest();
        }
    }

    @Override
    public void ssbpScannerNeedRequestPermissionRationale() {
        if (mScannerListener != null) {
            mScannerListener.ssbpScannerNeedRequestPermissionRationale();
        }
    }

    @Override
    public void ssbpScannerDidPermissionGranted() {
        LogUtil.rawI(TAG, "Permission was granted");

        if (mScannerListener != null) {
            mScannerListener.ssbpScannerDidPermissionGranted();
        }
    }

    @Override
    public void ssbpScannerDidPermissionRejected() {
        LogUtil.rawI(TAG, "Permission was rejected");

        if (mScannerListener != null) {
            mScannerListener.ssbpScannerDidPermissionRejected();
        }
    }

    @Override
    public void ssbpScannerDidNotBLE() {
        LogUtil.rawI(TAG, "Device BLE not available");

        if (mScannerListener != null) {
            mScannerListener.ssbpScannerDidNotBLE();
        }
    }

    @Override
    public void ssbpScannerDidNotEnabled() {
        LogUtil.rawI(TAG, "Device BLE not enable");

        if (mScannerListener != null) {
            mScannerListener.ssbpScannerDidNotEnabled();
        }
    }

    @Override
    public void ssbpScannerLocation(boolean isOn) {

    }

    @Override
    public void ssbpScannerConfirmSettingGPS() {
        if (mScannerListener != null) {
            mScannerListener.ssbpScannerConfirmSettingGPS();
        }
    }

    @Override
    public void ssbpScannerConfirmUserRecoverGPS(Integer mode) {
        if (mScannerListener != null) {
            mScannerListener.ssbpScannerConfirmUserRecoverGPS(mode);
        }
    }

    @Override
    public void ssbpScannerChangeNearest(String beaconId) {

    }

    /**
     * The beacon's fields are logged before the list null check, so the beacon must be non-null; a
     * null list ends the call after logging. Offers are added with the beacon attached and an
     * empty string as the last argument.
     */
    @Override
    public void ssbpScannerHitBeaconOffers(List<SSBPOffer> ssbpOfferEntities, final TSsbpBeacon tSsbpBeaconEntity) {
        LogUtil.rawI(TAG, "ssbpOffers=" + ssbpOfferEntities + " - uuid=" + tSsbpBeaconEntity.uuid + " - proximity=" + tSsbpBeaconEntity.proximity + " - major=" + tSsbpBeaconEntity.major + " - minor=" + tSsbpBeaconEntity.minor);

        if (ssbpOfferEntities == null) {
            return;
        }

        mSSBPOfferIF.addOffers(ssbpOfferEntities, tSsbpBeaconEntity, "");
    }

    @Override
    public void ssbpScannerPushCampaign(List<SSBPOffer> ssbpOfferEntities) {
        if (mScannerListener != null) {
            mScannerListener.ssbpScannerPushCampaign(ssbpOfferEntities);
        }
    }

    /**
     * Same as the beacon variant, but no beacon is attached to the added offers.
     */
    @Override
    public void ssbpScannerHitOffers(List<SSBPOffer> ssbpOfferEntities) {
        LogUtil.rawI(TAG, "Scanner hit offers::[Offers= %s]", ssbpOfferEntities);

        if (ssbpOfferEntities == null)
            return;
        mSSBPOfferIF.addOffers(ssbpOfferEntities, null, "");
    }

    /**
     * Throttles repeated hits of one beacon at one proximity. A hit is allowed when the key is
     * new, when the stored entry has no usable updated string, or when the time since updated is
     * at least the scanner manager's waitTime. Allowed hits load ads and, when offers are switched
     * off in the cache, ask the scanner manager for beacon offers.
     */
    @Override
    public void ssbpScannerHitBeacon(TSsbpBeacon beaconEntity) {

        LogUtil.rawI(TAG, "Scanner hit beacon :: [beaconId= %s]:[uuid= %s]:[major= %s]:[minor= %s]:[proximity= %s]",
                beaconEntity.beaconId,
                beaconEntity.uuid,
                beaconEntity.major,
                beaconEntity.minor,
                beaconEntity.proximity);

        boolean canRequestOffer = false;
        // Only beacons that are new to the history (or have no valid timestamp) are stored again
        boolean isNewHistory = false;

        try {

            // Key example: uuid U, major 1, minor 2 and proximity 3 give U-1-2-3; the same beacon
            // at proximity 2 is a different entry with its own timer.
            String historyKey = String.format(Locale.getDefault(), "%s-%s-%s-%s", beaconEntity.uuid, beaconEntity.major, beaconEntity.minor, beaconEntity.proximity);

            if (mBeaconDetectHistory.containsKey(historyKey)) {
                TSsbpBeacon detectedBeacon = mBeaconDetectHistory.get(historyKey);

                // A length of at least 8 after trimming is the test for a usable updated string; a
                // null or shorter string takes the else branch.
                if (detectedBeacon != null && detectedBeacon.updated != null && detectedBeacon.updated.trim().length() >= 8) {
                    Date previousDate = SSBPDateTime.convertDateStringToDate(detectedBeacon.updated, "yyyy/MM/dd HH:mm:ss");
                    // An allowed repeat refreshes the stored entry's updated time but keeps the
                    // old beacon object in the map, so its other fields stay as first seen.
                    if (SSBPDateTime.getDiffTime(previousDate, new Date(System.currentTimeMillis())) >= mSSBPScannerManager.waitTime) {
                        detectedBeacon.updated = SSBPDateTime.getCurrentDateString("yyyy/MM/dd HH:mm:ss");
                        canRequestOffer = true;
                    }
                } else {
                    canRequestOffer = true;
                    isNewHistory = true;
                }
            } else {
                canRequestOffer = true;
                isNewHistory = true;
            }

            if (isNewHistory) {
                // Before a new key is added at the size limit, the first entry the HashMap
                // iterator yields is removed. HashMap iteration order is unspecified, so the
                // removed entry is not necessarily the oldest.
                if (mBeaconDetectHistory.size() >= mSSBPScannerManager.limitHistoryWaitTime) {
                    Iterator<Map.Entry<String, TSsbpBeacon>> entries = mBeaconDetectHistory.entrySet().iterator();
                    Map.Entry<String, TSsbpBeacon> firstEntry = entries.next();
                    String keyRemoved = firstEntry.getKey();
                    mBeaconDetectHistory.remove(keyRemoved);
                }

                // The incoming beacon object itself is stamped and stored, so the caller's object
                // gains the updated string.
                beaconEntity.updated = SSBPDateTime.getCurrentDateString("yyyy/MM/dd HH:mm:ss");
                mBeaconDetectHistory.put(historyKey, beaconEntity);
            }

        } catch (Exception e) {
            // After any exception the request is allowed only if isNewHistory was set before the
            // throw; a failure while parsing a stored time therefore blocks that hit.
            canRequestOffer = isNewHistory;
            e.printStackTrace();
        }

        if (canRequestOffer) {
            // getBeaconOffers runs only when _config:enable_offer is cached as false (default
            // true); ad loading runs for every allowed hit regardless of that flag.
            if (!mSSBPCache.getBoolean("_config:enable_offer", true)) {
                mSSBPScannerManager.getBeaconOffers(beaconEntity);
            }
            mSSBPAdsManager.loadAdsByBeacon(beaconEntity, mAdsListener);
        }

    }

    @Override
    public void ssbpScannerHitBeacons(List<TSsbpBeacon> beaconEntities) {
        // each beacon hit goes on to its ads (and the legacy offers), throttled by the history
        for (TSsbpBeacon beacon : beaconEntities) {
            ssbpScannerHitBeacon(beacon);
        }
    }

    @Override
    public void ssbpScannerChangeBeacon(SSBPRegionInfo regionEntity) {

    }

    /**
     * Handles a change in detected regions. It writes a beacon log per region and records the last
     * detected beacon. It then tells the detect listener and runs coupon pocket and offer
     * processing on the detected list.
     */
    @Override
    public void ssbpScannerChangeBeacons(List<SSBPRegionInfo> regionEntities, List<TSsbpBeacon> beaconsDetected) {
        if (regionEntities != null) {
            for (SSBPRegionInfo regionEntity : regionEntities) {
                // Region proximity enums become 1, 2, 3 or 0 before logging; every region must be
                // non-null because addBeaconLogs dereferences it.
                addBeaconLogs(regionEntity, getIntegerProximity(regionEntity.proximity));
            }
        }

        if (beaconsDetected != null) {

            // Finds the first detected beacon, in list order, whose uuid matches any region uuid
            // ignoring case. The inner break ends the region scan and the outer break ends the
            // beacon scan, so later matches never replace it; with no match the previous value
            // stays.
            for (TSsbpBeacon beacon : beaconsDetected) {
                if (beacon != null && regionEntities != null) {
                    boolean isBeaconDetected = false;
                    for (SSBPRegionInfo regionEntity : regionEntities) {
                        if (beacon.uuid != null && regionEntity != null && beacon.uuid.equalsIgnoreCase(regionEntity.uuid)) {
                            mTSsbpBeaconLastDetected = beacon;
                            isBeaconDetected = true;
                            break;
                        }
                    }
                    if (isBeaconDetected) {
                        break;
                    }

                }
            }

        }

        if (mBeaconDetectListener != null) {
            mBeaconDetectListener.ssbpScannerChangeBeacons(regionEntities, beaconsDetected);
        }

        // Coupon pocket processing runs before offer processing on the same list. Each filter
        // drops throttled beacons from a copy of its own, so neither throttle reaches the other
        // nor the scanner's check-in, which reads the list after this call.
        if (isCouponPocketEnable()) {
            // The coupon pocket runs only when CouponPocketEnable is 1, independent of the offer
            // gates below.
            processBeaconCouponPocket(beaconsDetected);
        }


        // Kiểm tra system config có cho phép get offer không
        if (isSdkRunControlOfferEnable()) {

            // Kiểm tra SDK  useNotification or beaconPopup để kích hoạt get offer by beacon
            if (isUseNotification() || useBeaconPopup) {
                // Offers are requested when notifications or the beacon popup is on; with both off
                // nothing is requested and only a warning is logged.
                processBeaconOffer(beaconsDetected);
            } else {
                LogUtil.rawW(TAG, "Ignore to request offer => Because :: [useNotification= %s]:[useBeaconPopup= %s]", isUseNotification(), useBeaconPopup);
            }

        } else {
            LogUtil.rawW(TAG, "Ignore process offer => Because [DISABLE_GET_OFFER= %s]", true);
        }

    }

    @Override
    public void onGPSLocationUpdated(Location currentLocation) {

        // A null location is ignored; otherwise the same run-control and notification-or-popup
        // gates as for beacons decide whether processGPSOffer runs.
        if (currentLocation == null) {
            return;

        }

        // Kiểm tra system config có cho phép get offer không
        if (isSdkRunControlOfferEnable()) {
            if (isUseNotification() || useGPSPopup) {
                processGPSOffer(currentLocation);
            } else {
                LogUtil.rawW(TAG, "Ignore request offer => Because [useNotification= %s]:[useGPSPopup= %s]", isUseNotification(), useGPSPopup);
            }
        } else {
            LogUtil.rawW(TAG, "Ignore process offer => Because [DISABLE_GET_OFFER= %s]", true);
        }
    }

    /**
     * requestFromScanReceiver marks a call that is part of the queued SSID chain driven by
     * triggerProcessOffer. A whitelisted SSID goes to processSSIDOffer, which continues the chain
     * itself; a rejected SSID continues it here. The chain stops when run control disables offers
     * or when notifications and the SSID popup are both off, since those branches return without
     * calling triggerProcessOffer.
     */
    @Override
    public void onSSIDStateChanged(String ssid, boolean requestFromScanReceiver) {

        // Kiểm tra system config có cho phép get offer không
        if (!isSdkRunControlOfferEnable()) {
            LogUtil.rawW(TAG, "Ignore process offer => Because [DISABLE_GET_OFFER= %s]", true);
            return;
        }

        // Kiểm tra điều kiện trong list ssid
        if (OfferLogicHandler.isValidSSID(mSSBPCache, ssid)) {
            if (isUseNotification() || useSSIDPopup) {
                processSSIDOffer(ssid, requestFromScanReceiver);
            } else {
                LogUtil.rawW(TAG, "Ignore request offer => Because [useNotification= %s]:[useSSIDPopup= %s]", isUseNotification(), useSSIDPopup);
            }
        } else {
            if (requestFromScanReceiver) {
                triggerProcessOffer();
            }
            LogUtil.rawW(TAG, "Ignore process offer => Because SSID[%s] not in white list", ssid);
        }

    }

    /**
     * Re-reads the SdkRunControl parameter on every call; only DISABLE_GET_OFFER turns offers off,
     * so run-control changes apply to the next event.
     */
    private boolean isSdkRunControlOfferEnable() {
        SdkRunControl sdkRunControl = (SdkRunControl) SSBPSystemParamValue.get("SdkRunControl").getValue(mContext);
        return sdkRunControl != SdkRunControl.DISABLE_GET_OFFER;
    }

    /**
     * The parameter is cast to Integer and compared with 1 by unboxing, so a null value would
     * throw; any value other than 1 disables the coupon pocket.
     */
    public boolean isCouponPocketEnable() {
        Integer couponEnable = (Integer) SSBPSystemParamValue.get("CouponPocketEnable").getValue(mContext);
        return couponEnable == 1;
    }

    /**
     * Maps Immediate, Near and Far to 1, 2 and 3, the same numbering CheckInProximity uses, and
     * anything else to 0. A null proximity throws at the switch.
     */
    private Integer getIntegerProximity(SSBPBeaconColumn.Proximity proximity) {

        Integer proximityValue;

        switch (proximity) {
            case Immediate:
                proximityValue = 1;
                break;

            case Near:
                proximityValue = 2;
                break;

            case Far:
                proximityValue = 3;
                break;

            default:
                proximityValue = 0;
        }

        return proximityValue;

    }

    /**
     * Entry point for delivered offers, called by the offer interface and directly by the process
     * methods for delivery-type offers. A get log is written first, then mListener hears of the
     * offer. In the foreground this goes through ssbpSdkIFAddOffer; in the background it goes
     * through the notification variant, with flags for the coupon, info and push actions.
     */
    @Override
    public void ssbpOfferAddOffer(String offerId, final TSsbpOffer offerEntity) {
        LogUtil.rawI(TAG, "Delivery offer :: [Major= %s]:[Minor= %s]:[offerId= %s]", offerEntity.major, offerEntity.minor, offerEntity.offerId);

        addOfferGetLog(offerId);

        // The three flags are exact, case-sensitive matches of offerAction; any other action
        // leaves all three false.
        boolean xCoupon = TextUtils.equals(offerEntity.offerAction, "coupon");

        boolean xInfo = TextUtils.equals(offerEntity.offerAction, "info");

        boolean xPush = TextUtils.equals(offerEntity.offerAction, "push");

        if (mListener != null) {
            mListener.ssbpOnOfferReceive(mSSBPScannerManager.checkForeground(), offerEntity);

            if (mSSBPScannerManager.checkForeground()) {
                mListener.ssbpSdkIFAddOffer(offerEntity);
            } else {
                mListener.ssbpSdkIFAddOfferNotification(offerEntity, xCoupon, xInfo, xPush);
            }
        }
    }

    /**
     * Only URLs beginning with http, which includes https, are fetched; the type is ignored and
     * the response is discarded because both listeners are null.
     */
    @Override
    public void ssbpOfferGetURL(String type, String url) {
        if (url.startsWith("http")) {
            mSSBPNetUtility.getString(mContext, url, null, null);
        }
    }

    /**
     * Returns true whatever the offer interface reports; that report only decides whether a use
     * log is written.
     */
    public boolean useOffer(String offerId) {
        if (mSSBPOfferIF.useOffer(offerId)) {
            addOfferUseLog(offerId);
        }

        return true;
    }

    public boolean removeOffer(String offerId) {
        return mSSBPOfferIF.removeOffer(offerId);
    }

    /**
     * Clears every stored offer and, in the same call, the beacon actions the scanner manager
     * holds.
     */
    public void clearAllOffer() {
        mSSBPOfferIF.clearAllOffer();
        mSSBPScannerManager.clearAllBeaconAction();
    }

    /**
     * For each offer with the given action, removes the offer and clears the action of the beacon
     * it came from; a null list does nothing.
     */
    public void clearActionOffer(String offerAction) {
        List<TSsbpOffer> offers = mSSBPOfferIF.getInnerOffers(offerAction);
        if (offers != null) {
            for (TSsbpOffer offer : offers) {
                removeOffer(offer.offerId);
                mSSBPScannerManager.clearBeaconAction(offer.beaconId);
            }
        }
    }

    /**
     * Builds one beacon log for a region change when all of these hold: beacon logging is on, the
     * beacon is known, its uuid is in the cached uuid list, and the same beacon at the same
     * proximity was not logged within the last second. A debug entry is prepared first and sent at
     * the end, but the early returns for the uuid list and the one-second check skip sending it.
     */
    private void addBeaconLogs(SSBPRegionInfo regionInfo, Integer proximity) {
        List<SSBPBeaconDebugLog> debugLogs = new ArrayList<>();
        LogUtil.rawV(TAG, "addBeaconLogs :: [useBeaconLog= %s]:[proximity= %s]:[minor= %s]:[major= %s]:[uuid= %s]",
                useBeaconLog, proximity, regionInfo != null ? regionInfo.minor : "null", regionInfo != null ? regionInfo.major : "null", regionInfo != null ? regionInfo.uuid : "null");

        // The debug entry records the log switch and the region identifiers whether or not a
        // beacon log follows.
        debugLogs.add(new SSBPBeaconDebugLog("addBeaconLogs", "inside addBeaconLogs, will call detail process of addBeaconLogs & StoreBeaconLogs",
                "csv_config:use_beacon_log=" + useBeaconLog, regionInfo.uuid, regionInfo.major, regionInfo.minor));


        if (useBeaconLog) {

            TSsbpBeacon tSsbpBeaconEntity = mSSBPScannerManager.getInnerBeacon(regionInfo);
            if (tSsbpBeaconEntity != null) {
                // The known beacon's proximity is overwritten with the new value before the
                // duplicate check, which compares against this value.
                tSsbpBeaconEntity.proximity = proximity;

                List<String> uuidList = (List<String>) mSSBPCache.get("ssbp:uuid_list");
                if (uuidList == null || uuidList.isEmpty()) {
                    return;
                } else {
                    // The uuid is lowercased before the lookup, so the cached list must hold
                    // lowercase uuids for a match.
                    if (!uuidList.contains(tSsbpBeaconEntity.uuid.toLowerCase())) {
                        return;
                    }

                    if (checkIgnoreIfBelowASeconds(tSsbpBeaconEntity)) {
                        return;
                    }

                    SSBPBeaconLog beaconLog = new SSBPBeaconLog();

                    beaconLog.setBeaconId(tSsbpBeaconEntity.beaconId);

                    beaconLog.setUuId(tSsbpBeaconEntity.uuid);

                    beaconLog.setMajor(tSsbpBeaconEntity.major);

                    beaconLog.setMinor(tSsbpBeaconEntity.minor);

                    beaconLog.setProximity(proximity);

                    // Accuracy is sent empty; the location fields are filled only while GPS is
                    // enabled in the scanner manager.
                    beaconLog.setAccuracy("");

                    if (mSSBPScannerManager.isEnableGPS()) {
                        beaconLog.setLatitude(mSSBPScannerManager.getLatitude());
                        beaconLog.setLongitude(mSSBPScannerManager.getLongitude());
                        beaconLog.setGpsAccuracy(mSSBPScannerManager.getAccuracy());
                    }
                    beaconLog.setBatteryLevel(tSsbpBeaconEntity.batteryLevel);
                    beaconLog.setBattery(tSsbpBeaconEntity.batteryLevel);
                    // rssi is formatted with the default locale's digits.
                    beaconLog.setRssi(String.format(Locale.getDefault(), "%d", tSsbpBeaconEntity.rssi));
                    beaconLog.setTimestamp(SSBPUtility.makeUTCDateTimeFromString(new Date()));

                    mSSBPManager.storeBeaconLog(beaconLog);
                    mSSBPManager.addBeaconLog();
                }
            }
        }

        SSBPManager.getInstance(mContext).addBeaconDebugLogs(debugLogs);


    }

    /**
     * Searches the cached beacon logs from the end for the same uuid, major, minor and proximity,
     * so the latest matching entry is found first. The hit is ignored when that entry's timestamp
     * is less than 1000 units of SSBPUtility.getDiffTime before now, which the log message calls
     * one second. An empty or missing list, or no matching entry, lets the log through.
     */
    private boolean checkIgnoreIfBelowASeconds(TSsbpBeacon tSsbpBeaconEntity) {
        Type beaconType = new TypeToken<List<SSBPBeaconLog>>() {
        }.getType();

        List<SSBPBeaconLog> listBeaconLogs = (List<SSBPBeaconLog>) mSSBPCache.get("ssbp:beacon_logs", beaconType);

        if (listBeaconLogs != null && !listBeaconLogs.isEmpty()) {

            SSBPBeaconLog ssbpBeaconLog = null;

            for (int i = listBeaconLogs.size() - 1; i >= 0; i--) { // Duyệt từ cuối lên đầu
                SSBPBeaconLog sTBeaconReceiver = listBeaconLogs.get(i);

                if (TextUtils.equals(tSsbpBeaconEntity.uuid, sTBeaconReceiver.getUuId()) &&
                        TextUtils.equals(tSsbpBeaconEntity.major, sTBeaconReceiver.getMajor()) &&
                        TextUtils.equals(tSsbpBeaconEntity.minor, sTBeaconReceiver.getMinor()) &&
                        tSsbpBeaconEntity.proximity.intValue() == sTBeaconReceiver.getProximity().intValue()) {
                    ssbpBeaconLog = sTBeaconReceiver;
                    break;
                }
            }

            if (ssbpBeaconLog != null) {
                // Now goes through the same string conversion round trip as the stored timestamp,
                // so both dates carry the same precision before they are compared.
                Date dBeaconReceived = SSBPUtility.makeUTCDateTimeFromString(SSBPUtility.makeUTCDateTimeFromString(new Date()));
                if ((SSBPUtility.getDiffTime(SSBPUtility.makeUTCDateTimeFromString(ssbpBeaconLog.getTimestamp()), dBeaconReceived)) < 1000) {
                    LogUtil.rawW(TAG, "checkIgnoreIfBelowASeconds :: Ignore this because of timeDiff < 1s :: [proximity= %s]:[minor= %s]:[major= %s]:[uuid= %s]",
                            tSsbpBeaconEntity.proximity,
                            tSsbpBeaconEntity.minor,
                            tSsbpBeaconEntity.major,
                            tSsbpBeaconEntity.uuid);
                    return true;
                }
            }

        }else {
            return false;
        }

        return false;
    }

    /**
     * Writes a type 1 log for an offer just delivered and sends it at once. Nothing happens when
     * offer logging is off or the offer is not in the offer interface's store; the location fields
     * come from the scanner manager only while GPS is enabled.
     */
    private void addOfferGetLog(String offerId) {
        if (useOfferLog) {
            TSsbpOffer ssbpOfferEntity = mSSBPOfferIF.getInnerOffer(offerId);
            if (ssbpOfferEntity != null) {
                List<SSBPOfferLog> offerLogList = new ArrayList<>();
                SSBPOfferLog offerLog = new SSBPOfferLog();
                offerLog.setType(1);

                offerLog.setOfferId(ssbpOfferEntity.offerId);

                offerLog.setBeaconId(ssbpOfferEntity.beaconId);

                offerLog.setUuId(ssbpOfferEntity.uuid);

                offerLog.setMajor(ssbpOfferEntity.major);

                offerLog.setMinor(ssbpOfferEntity.minor);

                if (mSSBPScannerManager.isEnableGPS()) {
                    offerLog.setLatitude(mSSBPScannerManager.getLatitude());
                    offerLog.setLongitude(mSSBPScannerManager.getLongitude());
                    offerLog.setAccuracy(mSSBPScannerManager.getAccuracy());
                }

                offerLog.setGetTimestamp(ssbpOfferEntity.acquired);

                offerLogList.add(offerLog);

                mSSBPManager.storeOfferLog(offerLogList);
                sendOfferLog();
            }
        }
    }

    /**
     * Type 2 log, built like the get log but also carrying the use timestamp; useOffer calls it
     * only after the offer interface accepted the use.
     */
    private void addOfferUseLog(String offerId) {
        if (useOfferLog) {
            TSsbpOffer ssbpOfferEntity = mSSBPOfferIF.getInnerOffer(offerId);
            if (ssbpOfferEntity != null) {
                List<SSBPOfferLog> offerLogList = new ArrayList<>();
                SSBPOfferLog offerLog = new SSBPOfferLog();
                offerLog.setType(2);

                offerLog.setOfferId(ssbpOfferEntity.offerId);

                offerLog.setBeaconId(ssbpOfferEntity.beaconId);

                offerLog.setUuId(ssbpOfferEntity.uuid);

                offerLog.setMajor(ssbpOfferEntity.major);

                offerLog.setMinor(ssbpOfferEntity.minor);
                if (mSSBPScannerManager.isEnableGPS()) {
                    offerLog.setLatitude(mSSBPScannerManager.getLatitude());
                    offerLog.setLongitude(mSSBPScannerManager.getLongitude());
                    offerLog.setAccuracy(mSSBPScannerManager.getAccuracy());
                }

                offerLog.setGetTimestamp(ssbpOfferEntity.acquired);

                offerLog.setUseTimestamp(ssbpOfferEntity.used);

                offerLogList.add(offerLog);

                mSSBPManager.storeOfferLog(offerLogList);
                sendOfferLog();
            }
        }
    }

    /**
     * Asks the manager to send the stored offer logs and ignores the result.
     */
    private void sendOfferLog() {
        mSSBPManager.addOfferLogs(response -> {
        });
    }

    /**
     * The ad id lives in the manager; loadIDFA fills it and loadSSBPAdsToWebview reads it.
     */
    public String getIdfa() {
        return mSSBPManager.getIdfa();
    }

    public void setIdfa(String idfa) {
        mSSBPManager.setIdfa(idfa);
    }

    public String getLatitude() {
        return mSSBPScannerManager.getLatitude();
    }

    public String getLongitude() {
        return mSSBPScannerManager.getLongitude();
    }

    /**
     * Enabling reads and logs the device token, since CloudMessageType is fixed at 2, and caches
     * true; disabling caches false. Calling with the current value changes nothing, including the
     * cache.
     */
    public void setPush(boolean enable) {
        if (usePush == enable) {
            return;
        }

        if (enable) {
            if (CloudMessageType == 2) {
                String token = mSSBPManager.getDeviceToken();
                LogUtil.rawI(TAG, "Set push::[token= %s]", token);
            }

            mSSBPCache.store("_config:push_notify", true);
        } else {
            mSSBPCache.store("_config:push_notify", false);
        }

        this.usePush = enable;
    }

    public boolean getPush() {
        return this.usePush;
    }

    public String getAppKey() {
        return mSSBPManager.getAppKey();
    }

    /**
     * The JavaScript string is built from the app key, t, digest, locale id and ad id before
     * loading. getT's Integer is unboxed into jsPassbackSsbp's int, so a null t throws.
     */
    public void loadSSBPAdsToWebview(WebView webView) {
        String jsString = jsPassbackSsbp(getAppKey(), getT(), getDigest(), mSSBPManager.getLocaleId(), getIdfa());
        mSSBPAdsManager.loadSSBPAdsToWebview(webView, jsString);
    }

    public String jsPassbackSsbp(String appKey, int t, String digest, String locale, String ifa) {
        return mSSBPAdsManager.jsPassbackSsbp(appKey, t, digest, locale, ifa);
    }

    public String getHtml(String html, String data) {
        return mSSBPAdsManager.getHtml(html, data);
    }

    public Integer getT() {
        return mSSBPManager.getT();
    }

    public String getDigest() {
        return mSSBPManager.getDigest();
    }

    /**
     * Both switches set the static LogUtil.DEBUG, which also gates logDebugger in this class.
     */
    @Deprecated
    public void setDebug(boolean debug) {
        LogUtil.DEBUG = debug;
    }

    @Override
    public void enableDebug() {
        LogUtil.DEBUG = true;
    }

    /**
     * The token is registered even when empty; an empty or null token then turns push off through
     * setPush.
     */
    public void registerPushNotification(String token) {
        mSSBPManager.registerDeviceToken(token);

        if (TextUtils.isEmpty(token)) {
            setPush(false);
        }
    }

    /**
     * Updates the live throttle that ssbpScannerHitBeacon compares against and persists it under
     * sys_config:offer_delegate_wait_time.
     */
    @Override
    public void setWaitTime(int seconds) {
        mSSBPScannerManager.waitTime = seconds;
        mSSBPCache.store("sys_config:offer_delegate_wait_time", seconds);
    }

    @Override
    public String getDeviceId() {
        return mSSBPManager.getDeviceId();
    }

    /**
     * Stores the locale id in the cache and in the manager, so the locale check in
     * updateDeviceInfo sees it afterwards.
     */
    @Override
    public void setLocaleId(String locale_id) {
        mSSBPCache.store("ssbp:locale_id", locale_id);
        mSSBPManager.setLocaleId(locale_id);
    }

    /**
     * Keeps the name after the first non-blank read; a blank or null result is not kept, so the
     * lookup repeats on the next call.
     */
    public String getApplicationName() {
        if (mAppName != null && mAppName.trim().length() > 0) {
            return mAppName;
        }

        mAppName = SSBPUtility.storeString(mContext, "SSBP_APPLICATION_NAME");
        return mAppName;
    }

    /**
     * Same lazy caching as getApplicationName, for the content string.
     */
    public String getApplicationContent() {
        if (mAppContent != null && mAppContent.trim().length() > 0) {
            return mAppContent;
        }

        mAppContent = SSBPUtility.storeString(mContext, "SSBP_APPLICATION_CONTENT");
        return mAppContent;
    }

    /**
     * Stored as 1 or 0 under _config:ignore_battery_optimizations; a missing value reads as 0,
     * which is false.
     */
    public boolean getUseIgnoreBatteryOptimizations() {
        int ignore = mSSBPCache.getInt("_config:ignore_battery_optimizations", 0);
        return ignore == 1;
    }

    public void setUseIgnoreBatteryOptimizations(boolean useIgnoreBatteryOptimizations) {
        mSSBPCache.store("_config:ignore_battery_optimizations", useIgnoreBatteryOptimizations ? 1 : 0);
    }

    /**
     * Returns a new list of the history's beacons in HashMap order, so callers can change the list
     * without touching the throttle.
     */
    public ArrayList<TSsbpBeacon> getBeaconDetectHistory() {
        ArrayList<TSsbpBeacon> history = new ArrayList<>();
        try {
            if (mBeaconDetectHistory != null) {
                history.addAll(mBeaconDetectHistory.values());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return history;
    }

    public void setAdsBeaconSelectMode(AdBeaconSelectMode mode) {
        this.mBeaconSelectMode = mode;
    }

    public AdBeaconSelectMode getAdsBeaconSelectMode() {
        return this.mBeaconSelectMode;
    }

    /**
     * @param customerIds allow to set CustomerIds
     * @param listener    allow handle response from set customerIds
     */
    @Deprecated
    @Override
    public void setCustomerIds(ArrayList<SSBPCustomerId> customerIds, SSBPResponseListener<Boolean> listener) {
        mSSBPManager.setCustomerIds(customerIds, listener);
    }

    @Override
    public boolean isScanning() {
        return mSSBPScannerManager.isScanning();
    }

    @Deprecated
    @Override
    public void setCheckInOutListener(SSBPCheckInOutListener checkInOutListener) {
        this.mCheckInOutListener = checkInOutListener;
    }

    /**
     * function for monitor beacon when processed offer
     *
     * @param onBeaconOfferProcessed allow to handle beacon when complete processed offer
     */
    @Override
    public void setOfferBeaconMonitoring(SSBPOfferMonitoring.OnBeaconOfferProcessed onBeaconOfferProcessed) {
        this.mOfferBeaconMonitoring = onBeaconOfferProcessed;
    }

    /**
     * Passes this object as the callback, so check-in and check-out events reach ssbpBeaconCheckIn
     * and ssbpBeaconCheckOut below and then mCheckInOutListener.
     */
    @Deprecated
    @Override
    public void enableCheckInOut(CheckInProximity proximity, int minuteCheckOut) {
        mSSBPScannerManager.enableCheckInOut(proximity, minuteCheckOut, this);
    }

    @Deprecated
    @Override
    public void disableCheckInOut() {
        // Clears the app listener as well as stopping check-in in the scanner manager.
        mCheckInOutListener = null;
        mSSBPScannerManager.disableCheckInOut();
    }

    @Override
    public void ssbpBeaconCheckIn(TSsbpBeacon tSsbpBeaconEntity) {
        if (mCheckInOutListener != null) {
            mCheckInOutListener.ssbpBeaconCheckIn(tSsbpBeaconEntity);
        }
    }

    @Override
    public void ssbpBeaconCheckOut(TSsbpBeacon tSsbpBeaconEntity) {
        if (mCheckInOutListener != null) {
            mCheckInOutListener.ssbpBeaconCheckOut(tSsbpBeaconEntity);
        }
    }

    /**
     * Takes effect on the next event; the flags are held in memory only and start as true in each
     * new process.
     */
    @Override
    public void enablePopup(boolean isUseBeaconPopup, boolean isUseGPSPopup, boolean isUseSSIDPopup) {
        this.useBeaconPopup = isUseBeaconPopup;
        this.useGPSPopup = isUseGPSPopup;
        this.useSSIDPopup = isUseSSIDPopup;
    }

    @Override
    public void setOfferBeaconSelectMode(OfferBeaconSelectMode mode) {
        this.mOfferBeaconSelectMode = mode;
    }

    @Override
    public OfferBeaconSelectMode getOfferBeaconSelectMode() {
        return this.mOfferBeaconSelectMode;
    }

    @Deprecated
    @Override
    public void setOfferHandlingInterval(int minutes) {
        mSSBPScannerManager.setBeaconOfferHandlingInterval(minutes, false);
    }

    @Deprecated
    @Override
    public void setBeaconOfferInterval(int minutes) {
        mSSBPScannerManager.setBeaconOfferInterval(minutes, false);
    }

    @Deprecated
    @Override
    public void setGlobalOfferHandlingInterval(int minutes) {
        mSSBPScannerManager.setGlobalOfferHandlingInterval(minutes, false);
    }

    /**
     * The three global request times are stored in the cache as epoch milliseconds so they outlive
     * the process. The getters return 0 when unset, which makes the first global check pass.
     */
    private void setLastOfferHandleGlobalRequestTime(long millis) {

        mSSBPCache.store("_config:last_time_offer_request_global", millis);

    }

    private void setLastSSIDOfferHandleGlobalRequestTime(long millis) {

        mSSBPCache.store("_config:last_time_ssid_offer_request_global", millis);

    }

    private void setLastGPSOfferHandleGlobalRequestTime(long millis) {

        mSSBPCache.store("_config:last_time_gps_offer_request_global", millis);

    }

    public long getLastOfferHandleGlobalRequestTime() {
        return mSSBPCache.getLong("_config:last_time_offer_request_global", 0L);
    }

    public long getLastSSIDOfferHandleGlobalRequestTime() {
        return mSSBPCache.getLong("_config:last_time_ssid_offer_request_global", 0L);
    }

    /**
     * Appends a whitelisted SSID record to the cached list and stores it back. Once the list size
     * reaches SsidLogSendIntervalCount, sync sends it: with a threshold of 10, the tenth record
     * triggers the send, and so does every later call while the list holds at least 10.
     */
    public void storeLogSSID(SSBPWifiInfo ssbpWifiInfo) {
        if (!OfferLogicHandler.isValidSSID(mSSBPCache, ssbpWifiInfo.getSsid())) {
            return;
        }

        List<SSBPWifiInfo> wifiInfoList = (List<SSBPWifiInfo>) mSSBPCache.get("ssbp:ssids_wifi_info");

        if (wifiInfoList == null) {
            wifiInfoList = new ArrayList<>();
        }

        wifiInfoList.add(ssbpWifiInfo);
        LogUtil.rawI(TAG, "SendSSIDLog: add ssid record. current size: " + wifiInfoList.size());
        mSSBPCache.storeJson("ssbp:ssids_wifi_info", wifiInfoList);

        // The parameter is unboxed to int, so a null value would throw.
        int SSIDLogThresholdCount = (int) SSBPSystemParamValue.get("SsidLogSendIntervalCount").getValue(mContext);
        LogUtil.rawI(TAG, "SSID Log :: [SSIDLogThresholdCount = %s], [size = %s]", SSIDLogThresholdCount, wifiInfoList.size());
        if (wifiInfoList.size() >= SSIDLogThresholdCount) {
            //send api ssid
            sync();

        }
    }

    /**
     * Sends the SSID logs through the manager; storeLogSSID calls it when the threshold is
     * reached.
     */
    public void sync() {
        mSSBPManager.addSSIDLogs();
    }

    /**
     * Kept under a different key from the queue that triggerProcessOffer consumes.
     */
    public void storeTemporarySSIDS(List<String> ssids) {
        mSSBPCache.storeJson("ssbp:temporary_last_ssid_wifi_info", ssids);
    }

    /**
     * Stores the SSIDs still waiting to be processed
     *
     * @param ssids list ssid is not handled
     */
    public void storeLastSSIDS(List<String> ssids) {
        // This list is the queue triggerProcessOffer takes from, one SSID per step.
        mSSBPCache.storeJson("ssbp:last_ssids_wifi_info", ssids);
    }

    public void startScheduleSyncSsids() {
        mSSBPScannerManager.startScheduleSyncSsids();
    }

    /**
     * Takes the first queued SSID, stores the rest back before processing, and processes it as a
     * queued call, which calls back here when it finishes, so the queue drains one SSID per step.
     * Example: queue [A, B] stores [B] and processes A, then stores [] and processes B, then finds
     * the queue empty and stops.
     */
    public void triggerProcessOffer() {
        List<String> ssidNotHandled = (List<String>) mSSBPCache.get("ssbp:last_ssids_wifi_info");

        if (ssidNotHandled != null && ssidNotHandled.size() != 0) {
            String ssidTriggerProcess = ssidNotHandled.get(0);
            ssidNotHandled.remove(0);
            storeLastSSIDS(ssidNotHandled);
            onSSIDStateChanged(ssidTriggerProcess, true);

        }
    }

    public long getLastGPSOfferHandleGlobalRequestTime() {
        return mSSBPCache.getLong("_config:last_time_gps_offer_request_global", 0L);
    }

    /**
     * @param ssid // ssid can process, isn't contain in ignore list
     */
    private void processSSIDOffer(String ssid, Boolean isRequestFromScanReceiver) {

        // Đảm bảo có thể get api
        if (!checkConditionRequestSSIDOffer(ssid)) {
            // A queued call that fails the request check still moves the queue on before
            // returning.
            if (isRequestFromScanReceiver) {
                triggerProcessOffer();
            }
            return;
        }

        // The request time is taken before the call and is what the callback stores, both in the
        // request history and, for delivery offers, in the popup history.
        long timeStampRequest = System.currentTimeMillis();
        mIsFetchingSSIDOffer = true;

        mSSBPManager.getSSIDOffers(ssid, response -> {

            // With a global interval above 0, only the global time is kept and the per-SSID map is
            // left alone, so the per-SSID check in checkConditionRequestSSIDOffer gets no new
            // entry.
            if (mSSBPScannerManager.getSSIDOfferHandlingGlobalInterval() > 0) {
                // store thời điểm request API ssid
                setLastSSIDOfferHandleGlobalRequestTime(timeStampRequest);
            } else {
                mSSIDOfferRequestHistoryMap.put(ssid, timeStampRequest);
            }

            if (response != null && !response.isEmpty()) {
                // Only the first offer in the response is parsed and considered.
                TSsbpOffer ssbpOffer = mSSBPOfferIF.parserOffer(response.get(0));

                if (ssbpOffer != null) {
                    String offerId = ssbpOffer.offerId;

                    LogUtil.rawW("TEST", "offer id " + offerId);

                    boolean isShowOffer = isShowOfferPopupForSSID(offerId);

                    if (isShowOffer) {
                        // Delivery offers are recorded and handed straight to ssbpOfferAddOffer;
                        // other offers go to the offer manager, and their popup time is recorded
                        // only if it reports the offer as shown.
                        if (ssbpOffer.isDelivery()) {
                            // Add history offer loaded from API.

                            mSSIDOfferPopupHistoryMap.put(offerId, timeStampRequest);

                            ssbpOfferAddOffer(ssbpOffer.offerId, ssbpOffer);
                        } else {
                            String logMessage = String.format("getSSIDBeaconOffers :: [SSID= %s] => Showing offer for SSID", ssid);
                            LogUtil.rawW(TAG, logMessage);
                            logDebugger(logMessage, LogDebugger.LogOfferProcess.SSID);
                            boolean show = mSSBPOfferManager.processSSIDOffer(ssid, ssbpOffer, useSSIDPopup);
                            if (show) {
                                // Add history offer loaded from API.
                                mSSIDOfferPopupHistoryMap.put(offerId, timeStampRequest);
                            }
                        }
                    } else {
                        String logMessage = String.format("getSSIDBeaconOffers :: [SSID= %s] => OfferPop handling interval not expired. Not showing offer for SSID", ssid);
                        LogUtil.rawW(TAG, logMessage);
                        logDebugger(logMessage, LogDebugger.LogOfferProcess.SSID);
                    }
                } else {
                    String logMessage = String.format("getSSIDBeaconOffers :: [SSID= %s] => Parse offer failed.", ssid);
                    LogUtil.w(TAG, logMessage);
                    logDebugger(logMessage, LogDebugger.LogOfferProcess.SSID);
                }

            } else {
                String logMessage = String.format("getSSIDBeaconOffers :: [SSID= %s] => Offer null for SSID", ssid);
                LogUtil.rawW(TAG, logMessage);
                logDebugger(logMessage, LogDebugger.LogOfferProcess.SSID);
            }

            // The busy flag is cleared on every callback path before the queue moves on, so the
            // next queued SSID is not refused as still fetching.
            mIsFetchingSSIDOffer = false;

            if (isRequestFromScanReceiver) {
                triggerProcessOffer();
            }
        });
    }

    /**
     * Requests an offer for a location fix unless the request is busy or throttled. The first
     * parsed offer is stored in the repository and then either delivered or passed to the offer
     * manager for a popup.
     */
    private void processGPSOffer(final Location currentLocation) {

        // Six decimals with the default locale: 35.6812345 becomes 35.681235, and in a locale with
        // a comma decimal separator the string holds a comma. The same strings form the history
        // key and go to getGPSOffers.
        final String lati = String.format(Locale.getDefault(), "%.6f", currentLocation.getLatitude());
        final String longi = String.format(Locale.getDefault(), "%.6f", currentLocation.getLongitude());

        final String geoKey = String.format("%s-%s", lati, longi);

        if (!checkConditionRequestGPSOffer(geoKey)) {
            return;
        }

        final long timeStampRequest = System.currentTimeMillis();
        mIsFetchingGPSOffer = true;

        mSSBPManager.getGPSOffers(lati, longi, response -> {
            if (mSSBPScannerManager.getGpsOfferHandlingGlobalInterval() > 0) {
                // store thời điểm request API gps
                setLastGPSOfferHandleGlobalRequestTime(timeStampRequest);
            } else {
                mGPSOfferRequestHistoryMap.put(geoKey, timeStampRequest);
            }

            if (response != null && !response.isEmpty()) {
                TSsbpOffer ssbpOffer = mSSBPOfferIF.parserOffer(response.get(0));

                if (ssbpOffer != null) {

                    // The offer is saved to the repository before the popup check, so it is stored
                    // even when the popup interval suppresses it.
                    mSSBPOfferRepository.insertOffer(EntityTransformer.transform(ssbpOffer));

                    String offerId = ssbpOffer.offerId;

                    boolean isShowOffer = isShowOfferPopupForGPS(offerId);

                    if (isShowOffer) {

                        if (ssbpOffer.isDelivery()) {
                            // Add history offer loaded from API.

                            mGPSOfferPopupHistoryMap.put(offerId, timeStampRequest);

                            ssbpOfferAddOffer(ssbpOffer.offerId, ssbpOffer);
                        } else {
                            LogUtil.rawW(TAG, "getGPSBeaconOffers :: [Lat= %s]:[Lng= %s] => Showing offer for GPS ", lati, longi);
                            // The popup time here is taken when the offer manager returns, while
                            // the delivery branch above uses the request start time.
                            boolean show = mSSBPOfferManager.processGPSOffer(currentLocation, ssbpOffer, useGPSPopup);
                            if (show) {
                                // Add history offer loaded from API.
                                mGPSOfferPopupHistoryMap.put(offerId, System.currentTimeMillis());
                            }
                        }

                    } else {
                        LogUtil.rawW(TAG, "getGPSBeaconOffers :: [Lat= %s]:[Lng= %s] => OfferPop handle interval not expired. Not showing offer for GPS", lati, longi);
                    }

                } else {
                    LogUtil.w("getBeaconOffers :: [Lat= %s]:[Lng= %s] => Parse offer failed.", lati, longi);
                }

            } else {
                LogUtil.rawW(TAG, "getGPSBeaconOffers :: [Lat= %s]:[Lng= %s] => Offer null for GPS", lati, longi);
            }

            mIsFetchingGPSOffer = false;
        });
    }

    /**
     * Picks one beacon from the detected list, checks the busy flag and the global intervals, then
     * requests its offers. Right after starting that request, without waiting for it, it also asks
     * for area campaigns unless one is already scheduled for the beacon.
     */
    private void processBeaconOffer(List<TSsbpBeacon> detectedBeaconList) {

        // Empty
        if (detectedBeaconList == null || detectedBeaconList.isEmpty()) {
            return;
        }

        // Filter beacon
        TSsbpBeacon offerBeacon = filterOfferBeacon(detectedBeaconList);
        if (offerBeacon == null) {
            return;
        }

        if (!checkConditionRequestBeaconOffer()) {
            return;
        } else {
            mIsFetchingOffer = true;
        }

        LogUtil.i("getBeaconOffers::[beaconId= %s]:[uuId= %s]:[major= %s]:[minor= %s]:[proximity= %s]", offerBeacon.beaconId, offerBeacon.uuid, offerBeacon.major, offerBeacon.minor, offerBeacon.proximity);

        // Add offer callback if needed.
        if (mOfferBeaconMonitoring != null) {
            // The monitoring callback hears of the beacon when the request starts, not when its
            // response arrives.
            mOfferBeaconMonitoring.dispatchBeacon(offerBeacon);
        }

        // Call Api get offer
        mSSBPManager.getBeaconOffers(offerBeacon.beaconId, offerBeacon.uuid, offerBeacon.major, offerBeacon.minor, offerBeacon.proximity, response -> {
            // Global handle interval is on
            if (mSSBPScannerManager.getBeaconOfferHandlingGlobalInterval() > 0) {
                // store thời điểm request API beacon
                setLastOfferHandleGlobalRequestTime(System.currentTimeMillis());
            } else {
                // Per-beacon request history is kept only when no global interval is set; the time
                // is taken when the response arrives, so the wait in filterOfferBeacon counts from
                // the response.
                String keyRequestHistory = String.format("%s-%s-%s", offerBeacon.uuid, offerBeacon.major, offerBeacon.minor);
                mOfferBeaconRequestHistoryMap.put(keyRequestHistory, System.currentTimeMillis());
            }

            if (response != null && !response.isEmpty()) {
                // Remembered in the cache so the next checkConditionRequestBeaconOffer can choose
                // between the handling interval and the request interval.
                setLastBeaconOfferEmpty(false);

                TSsbpOffer ssbpOffer = mSSBPOfferIF.parserOffer(response.get(0), offerBeacon);
                if (ssbpOffer != null) {

                    mSSBPOfferRepository.insertOffer(EntityTransformer.transform(ssbpOffer));

                    String offerId = ssbpOffer.offerId;

                    boolean isShowOffer = isShowOfferPopupForBeacon(offerId);

                    if (isShowOffer) {

                        // When an offer path is configured, every link value of every offer in the
                        // response is prefixed with it and percent-escaped as UTF-8; a link that
                        // fails is logged and keeps its old value.
                        String mediaPath = (String) SSBPSystemParamValue.get(":offer_path").getValue(mContext);

                        if (!TextUtils.isEmpty(mediaPath)) {
                            for (SSBPOffer offer : response) {
                                for (SSBPStore ssbpStore : offer.getOfferLinks()) {
                                    try {
                                        String value = SSBPNetUtility.stringByAddingPercentEscapesUsingEncoding(mediaPath + ssbpStore.getValue(), "UTF-8");
                                        ssbpStore.setValue(value);
                                    } catch (Exception e) {
                                        LogUtil.rawE(TAG, "getBeaconOffers failed when check offer data", e);
                                    }
                                }
                            }
                        }

                        if (ssbpOffer.isDelivery()) {
                            // Add history offer loaded from API.

                            mOfferBeaconPopupHistoryMap.put(offerId, System.currentTimeMillis());

                            ssbpOfferAddOffer(ssbpOffer.offerId, ssbpOffer);
                        } else {
                            LogUtil.rawW(TAG, "getBeaconOffers :: [Major= %s]:[Minor= %s] => Showing offer for beacon ", offerBeacon.major, offerBeacon.minor);
                            boolean show = mSSBPOfferManager.processBeaconOffer(offerBeacon, ssbpOffer, useBeaconPopup);
                            if (show) {
                                // Add history offer loaded from API.
                                mOfferBeaconPopupHistoryMap.put(offerId, System.currentTimeMillis());
                            }
                        }

                    } else {
                        String logMessage = String.format("getBeaconOffers :: [Major= %s]:[Minor= %s] => OfferPop handle interval not expired. Not showing offer for beacon", offerBeacon.major, offerBeacon.minor);
                        logDebugger(logMessage, LogDebugger.LogOfferProcess.BEACON);
                        LogUtil.rawW(TAG, logMessage);
                    }

                } else {
                    LogUtil.w("getBeaconOffers :: [Major= %s]:[Minor= %s] => Parse offer failed.", offerBeacon.major, offerBeacon.minor);
                }
            } else {
                // An empty response still updates the timers above; the empty flag lets the next
                // check apply the request interval.
                setLastBeaconOfferEmpty(true);
                String logMessage = String.format("getBeaconOffers :: [Major= %s]:[Minor= %s] => Offer null for beacon", offerBeacon.major, offerBeacon.minor);
                logDebugger(logMessage, LogDebugger.LogOfferProcess.BEACON);
                LogUtil.rawW(TAG, logMessage);
            }

            mIsFetchingOffer = false;
        });

        // Check in flow Area campaign. No need check again
        if (SSBPAreaCampaignsManager.isExistOfferScheduledForBeacon(mContext, offerBeacon)) {
            return;
        }

        LogUtil.i("AreaCampaignsLog getAreaCampaigns::[beaconId= %s]:[uuId= %s]:[major= %s]:[minor= %s]:[proximity= %s]", offerBeacon.beaconId, offerBeacon.uuid, offerBeacon.major, offerBeacon.minor, offerBeacon.proximity);

        mSSBPManager.getAreaCampaigns(offerBeacon.beaconId, offerBeacon.uuid, offerBeacon.major, offerBeacon.minor, offerBeacon.proximity, response -> {
            if (response != null && !response.isEmpty()) {
                // Only the first campaign offer is parsed and handed to the area campaign manager.
                TSsbpOffer ssbpOffer = mSSBPOfferIF.parserOffer(response.get(0), offerBeacon);
                if (ssbpOffer != null) {
                    SSBPAreaCampaignsManager.getInstance().processOffer(mContext, ssbpOffer, offerBeacon);
                }
            } else {
                LogUtil.i("AreaCampaignsLog getAreaCampaigns NULL or Empty offers");
            }
        });

    }

    /**
     * Filter has beacon requested in time
     *
     * @param detectedBeaconList list beacon from response
     * @return beacon
     */
    private TSsbpBeacon filterOfferBeacon(List<TSsbpBeacon> detectedBeaconList) {
        // Empty
        if (detectedBeaconList.isEmpty()) {
            return null;
        }

        TSsbpBeacon tSsbpBeaconEntity = null;
        detectedBeaconList = new ArrayList<>(detectedBeaconList);

        // The interval is read from the scanner manager on each call, so a change applies to the
        // next detection; an empty history skips the loop.
        int beaconRequestInterval = mSSBPScannerManager.getBeaconOfferRequestInterval();

        // Check request interval before
        if (mOfferBeaconRequestHistoryMap.size() > 0) {
            // This removes entries from the copy, not the caller's list. A beacon is dropped while
            // fewer whole minutes than the request interval have passed since its last request.
            // Minutes are truncated: 179,999 ms is 179 s, which is 2 minutes, so with an interval
            // of 3 the beacon is still dropped.
            for (Iterator<TSsbpBeacon> iterator = detectedBeaconList.iterator(); iterator.hasNext(); ) {
                TSsbpBeacon beacon = iterator.next();
                String keyRequestHistory = String.format("%s-%s-%s", beacon.uuid, beacon.major, beacon.minor);
                if (mOfferBeaconRequestHistoryMap.containsKey(keyRequestHistory)) {
                    Long beaconRequestTimeHistory = mOfferBeaconRequestHistoryMap.get(keyRequestHistory);

                    if (beaconRequestTimeHistory != null) {
                        int beaconRequestWaitSession = (int) ((System.currentTimeMillis() - beaconRequestTimeHistory) / 1000) / 60;
                        if (beaconRequestWaitSession < beaconRequestInterval) {
                            iterator.remove();
                        }
                    }
                }
            }

        }

        // LATEST takes the last element left after filtering: with [A, B, C] and B throttled it
        // returns C, and with all of them throttled it returns null.
        if (mOfferBeaconSelectMode == OfferBeaconSelectMode.LATEST) {
            if (detectedBeaconList.size() == 0) {
                return null;
            } else {
                tSsbpBeaconEntity = detectedBeaconList.get(detectedBeaconList.size() - 1);
            }
        } else if (mOfferBeaconSelectMode == OfferBeaconSelectMode.NEAREST) {
            // NEAREST sorts the copy by rssi, strongest first, and takes the first element, the
            // nearest beacon. A beacon with a null rssi throws here.
            Collections.sort(detectedBeaconList, new Comparator<TSsbpBeacon>() {
                @Override
                public int compare(TSsbpBeacon tSsbpBeaconEntity1, TSsbpBeacon tSsbpBeaconEntity2) {
                    return tSsbpBeaconEntity2.rssi.compareTo(tSsbpBeaconEntity1.rssi);

                }
            });

            if (detectedBeaconList.size() == 0) {
                return null;
            }

            tSsbpBeaconEntity = detectedBeaconList.get(0);
        }

        // A null mode matches neither branch and returns null.
        return tSsbpBeaconEntity;
    }

    /**
     * Kiểm tra có được hiển thị offer popup cho SSID
     * 1. SSID - global handling
     * 2. SSID handling time
     */
    private boolean isShowOfferPopupForSSID(String offerId) {
        // global handling interval on
        if (mSSBPScannerManager.getSSIDOfferHandlingGlobalInterval() > 0) {
            // With a global interval set, the popup is allowed here; the limit then lies in the
            // request check.
            return true;
        }

        Boolean isShowOffer = true;

        if (mSSIDOfferPopupHistoryMap.containsKey(offerId)) {

            Long offerDisplayTime = mSSIDOfferPopupHistoryMap.get(offerId);

            // Example with a 3-minute interval: shown 115 s ago gives (115 + 5) / 60 = 2, so it
            // stays hidden; at 175 s, (175 + 5) / 60 = 3 and it shows again.
            long offerPopupWaitSession = ((System.currentTimeMillis() - offerDisplayTime) / 1000 + DELAY_TIME_CALL_API) / 60;

            if (offerPopupWaitSession < mSSBPScannerManager.getSSIDOfferHandlingInterval()) {
                isShowOffer = false;
            }

        }

        return isShowOffer;
    }

    /**
     * Kiểm tra có được hiển thị offer popup cho GPS
     * 1. GPS - global handling
     * 2. GPS handling time
     */

    private boolean isShowOfferPopupForGPS(String offerId) {
        // global handling interval on
        if (mSSBPScannerManager.getGpsOfferHandlingGlobalInterval() > 0) {
            // Same rules as the SSID variant, against the GPS intervals and history.
            return true;
        }

        Boolean isShowOffer = true;

        if (mGPSOfferPopupHistoryMap.containsKey(offerId)) {

            Long offerDisplayTime = mGPSOfferPopupHistoryMap.get(offerId);

            long offerPopupWaitSession = ((System.currentTimeMillis() - offerDisplayTime) / 1000 + DELAY_TIME_CALL_API) / 60;

            if (offerPopupWaitSession < mSSBPScannerManager.getGpsOfferHandlingInterval()) {
                isShowOffer = false;
            }

        }

        return isShowOffer;
    }

    /**
     * Kiểm tra có được hiển thị offer popup cho beacon
     * 1. Beacon - global handling
     * 2. Beacon handling time
     */
    private boolean isShowOfferPopupForBeacon(String offerId) {
        // global handling interval on
        if (mSSBPScannerManager.getBeaconOfferHandlingGlobalInterval() > 0) {
            // With the global interval on, the popup is allowed; the wait sits in
            // checkConditionRequestBeaconOffer.
            return true;
        }

        Boolean isShowOffer = true;

        if (mOfferBeaconPopupHistoryMap.containsKey(offerId)) {

            Long offerDisplayTime = mOfferBeaconPopupHistoryMap.get(offerId);

            if (offerDisplayTime != null) {
                // No five-second allowance here: 179 s is 2 whole minutes, so with a 3-minute
                // interval the offer is still hidden.
                long offerPopupWaitSession = (System.currentTimeMillis() - offerDisplayTime) / 1000 / 60;

                if (offerPopupWaitSession < mSSBPScannerManager.getBeaconOfferHandlingInterval()) {
                    isShowOffer = false;
                }
            }

        }
        return isShowOffer;
    }

    private boolean checkConditionRequestBeaconCoupon() {

        // Only the busy flag is checked; per-beacon coupon intervals are applied earlier by
        // filterCouponPocketBeacon.
        if (mIsFetchingCouponOffer) {
            LogUtil.w(TAG, "[checkConditionRequestBeaconCoupon] FALSE => Coupon is fetching...");
            logDebugger("[checkConditionRequestBeaconCoupon] FALSE => Coupon is fetching...", LogDebugger.LogOfferProcess.COUPON);
            return false;
        }

        return true;
    }

    /**
     * Kiểm tra khoảng cách điều kiện request beacon
     * Beacon, global-handle, global-request
     */
    private boolean checkConditionRequestBeaconOffer() {
        // Busy flag first; then, with a global handling interval in minutes above 0, the wait
        // depends on whether the last beacon response was empty.
        if (mIsFetchingOffer) {
            LogUtil.w(TAG, "[checkConditionRequestBeaconOffer] FALSE => Beacon is fetching...");
            logDebugger("[checkConditionRequestBeaconOffer] FALSE => Beacon is fetching...", LogDebugger.LogOfferProcess.BEACON);
            return false;
        }

        int globalHandleTime = mSSBPScannerManager.getBeaconOfferHandlingGlobalInterval();

        // global handling interval on (phút)
        long lastGlobalHandleInterval = globalHandleTime * 60 * 1000;

        if (globalHandleTime > 0) {
            // Lấy thời gian request - cách hiện tại
            long lastGlobalRequestTime = getLastOfferHandleGlobalRequestTime();

            // Lấy thời gian chênh lệch cách hiện tại
            long diffLastOfferAvailableTime = (System.currentTimeMillis() - lastGlobalRequestTime);

            // So sánh thời gian chênh lệch với số phút phải chờ
            boolean isNotValidTime;

            // flow offers not empty, or handle interval already passed => check handle
            if (!isLastBeaconOfferEmpty() || diffLastOfferAvailableTime >= lastGlobalHandleInterval) {


                // A non-empty last response blocks until the full handling interval has passed
                // since the last global response. An empty response whose handling interval has
                // already passed also lands here through the second condition, and passes.
                isNotValidTime = diffLastOfferAvailableTime < lastGlobalHandleInterval;

                if (isNotValidTime) {
                    String logMessage = String.format("[checkConditionRequestBeaconOffer] FALSE => Beacon Global handling time interval not expired :: [Remaining to valid time= %s ms]", lastGlobalHandleInterval - diffLastOfferAvailableTime);
                    LogUtil.rawW(TAG, logMessage);
                    logDebugger(logMessage, LogDebugger.LogOfferProcess.BEACON);
                    return false;
                }
            } else {
                // flow offers empty => check last request
                long globalRequestTime = mSSBPScannerManager.getBeaconOfferRequestGlobalInterval() * 60 * 1000;

                // Empty last response with the handling interval not yet passed: the request
                // interval applies instead. With 10 minutes of handling, 2 minutes of request and
                // 3 minutes since the last response, an empty last response allows the request,
                // while a non-empty one blocks it.
                isNotValidTime = diffLastOfferAvailableTime < globalRequestTime;

                if (isNotValidTime) {

                    String logMessage = String.format("[checkConditionRequestBeaconOffer] FALSE => Beacon Global request time interval not expired :: [Remaining to valid time= %s ms]", globalRequestTime - diffLastOfferAvailableTime);
                    LogUtil.rawW(TAG, logMessage);
                    logDebugger(logMessage, LogDebugger.LogOfferProcess.BEACON);
                    return false;
                }

            }

        }

        // With no global interval this check passes; per-beacon throttling happens in
        // filterOfferBeacon instead.
        return true;
    }

    private boolean checkConditionRequestSSIDOffer(String ssid) {

        // Busy flag first, then the SSID global interval in minutes against the last global
        // request time, then the per-SSID request interval.
        if (mIsFetchingSSIDOffer) {
            LogUtil.w(TAG, "[CheckConditionRequestSSIDOffer] FALSE => SSID is fetching...");
            logDebugger("[CheckConditionRequestSSIDOffer] FALSE => SSID is fetching...", LogDebugger.LogOfferProcess.SSID);
            return false;
        }

        int ssidOfferRequestGlobalInterval = mSSBPScannerManager.getSSIDOfferHandlingGlobalInterval();

        // global handling interval on
        long ssidOfferRequestGlobalHandleTime = ssidOfferRequestGlobalInterval * 60 * 1000;

        if (ssidOfferRequestGlobalInterval > 0) {
            // Lấy thời gian request - cách hiện tại
            long lastGlobalRequestTime = getLastSSIDOfferHandleGlobalRequestTime();
            // Lấy thời gian chênh lệch cách hiện tại
            long diffLastOfferAvailableTime = (System.currentTimeMillis() - lastGlobalRequestTime);
            // So sánh thời gian chênh lệch với số phút phải chờ
            if (diffLastOfferAvailableTime < ssidOfferRequestGlobalHandleTime) {
                String logMessage = String.format("[CheckConditionRequestSSIDOffer] FALSE => SSID Global request time interval not expired :: [Remaining to valid time= %s ms]", ssidOfferRequestGlobalHandleTime - diffLastOfferAvailableTime);
                LogUtil.rawW(TAG, logMessage);
                logDebugger(logMessage, LogDebugger.LogOfferProcess.SSID);
                return false;
            }
        }

        // SSID handling interval on
        int ssidOfferRequestHandleInterval = mSSBPScannerManager.getSSIDOfferRequestInterval();

        // Kiểm tra current SSID có nằm trong thời gian ignore get offer
        if (mSSIDOfferRequestHistoryMap.containsKey(ssid)) {

            // The per-SSID check allows up to 2 seconds of slack: with a 5-minute interval (300000
            // ms) and 298500 ms elapsed, 1500 ms remain, under 2000, so the request goes ahead.
            long ssidRequestTimeHistory = mSSIDOfferRequestHistoryMap.get(ssid);

            long handleTimeCurrent = ssidOfferRequestHandleInterval * 60 * 1000;

            // Lấy thời gian chênh lệch cách hiện tại
            long diffLastOfferAvailableTime = handleTimeCurrent - (System.currentTimeMillis() - ssidRequestTimeHistory);

            if (diffLastOfferAvailableTime >= 2 * 1000) {
                String logMessage = String.format("[CheckConditionRequestSSIDOffer] FALSE => SSID request time interval not expired :: [Remaining to valid time= %s ms]", diffLastOfferAvailableTime);
                LogUtil.rawW(TAG, logMessage);
                logDebugger(logMessage, LogDebugger.LogOfferProcess.SSID);
                return false;
            }
        }

        return true;
    }

    /**
     * Kiểm tra khoảng cách cho điều kiện request gps
     * gps, global-handle, global-request
     */
    private boolean checkConditionRequestGPSOffer(String mGeoKey) {
        // Busy flag, GPS global interval, then the per-position interval. Unlike SSID there is no
        // slack: a request is blocked until the full interval has passed.
        if (mIsFetchingGPSOffer) {
            LogUtil.w(TAG, "[checkConditionRequestGPSOffer] FALSE => API is fetching...");
            logDebugger("[checkConditionRequestGPSOffer] FALSE => API is fetching...", LogDebugger.LogOfferProcess.GPS);
            return false;
        }

        int gpsOfferHandlingGlobalInterval = mSSBPScannerManager.getGpsOfferHandlingGlobalInterval();

        // global handling interval on
        long ssidOfferRequestHandleGlobalInterval = gpsOfferHandlingGlobalInterval * 60 * 1000;

        if (gpsOfferHandlingGlobalInterval > 0) {
            // Lấy thời gian request - cách hiện tại
            long lastGlobalRequestTime = getLastGPSOfferHandleGlobalRequestTime();
            // Lấy thời gian chênh lệch cách hiện tại
            long diffLastOfferAvailableTime = (System.currentTimeMillis() - lastGlobalRequestTime);
            // So sánh thời gian chênh lệch với số phút phải chờ
            if (diffLastOfferAvailableTime < ssidOfferRequestHandleGlobalInterval) {
                String logMessage = String.format("[checkConditionRequestGPSOffer] FALSE => GPS Global request time interval not expired :: [Remaining to valid time= %s ms]", ssidOfferRequestHandleGlobalInterval - diffLastOfferAvailableTime);
                LogUtil.rawW(TAG, logMessage);
                logDebugger(logMessage, LogDebugger.LogOfferProcess.GPS);
                return false;
            }
        }

        // GPS request interval
        int gpsInterval = mSSBPScannerManager.getGpsOfferRequestInterval();

        // Kiểm tra current geoVal có nằm trong thời gian ignore get offer
        if (mGPSOfferRequestHistoryMap.containsKey(mGeoKey)) {

            // The key must match exactly, so a fix that rounds to a different six-decimal position
            // is not throttled.
            long gpsRequestTimeHistory = mGPSOfferRequestHistoryMap.get(mGeoKey);

            long timeInPast = System.currentTimeMillis();

            long gpsTimeAtHistory = gpsInterval * 60 * 1000;

            // Lấy thời gian chênh lệch cách hiện tại
            long diffLastOfferAvailableTime = timeInPast - gpsRequestTimeHistory;

            if (diffLastOfferAvailableTime < gpsTimeAtHistory) {
                String logMessage = String.format("[checkConditionRequestGPSOffer] FALSE => GPS request time interval not expired :: [Remaining to valid time= %s ms]", gpsTimeAtHistory - diffLastOfferAvailableTime);
                LogUtil.rawW(TAG, logMessage);
                logDebugger(logMessage, LogDebugger.LogOfferProcess.GPS);
                return false;
            }

        }

        return true;
    }

    /**
     * Sends a message to the log debugger listener only while debug logging is on and a listener
     * is set, stamped with the current time.
     */
    private void logDebugger(String logMessage, LogDebugger.LogOfferProcess showOfferProcess) {
        if (LogUtil.DEBUG && mLogDebuggerListener != null) {
            long timeStamp = System.currentTimeMillis();

            mLogDebuggerListener.onLogcat(timeStamp, logMessage, showOfferProcess);
        }
    }


    /**
     * Changes the offer notification channel name and id.
     * Blank values restore the default channel name and id.
     *
     * @param channelName
     * @param channelId
     */
    @Override
    public void setOfferNotificationChannel(String channelName, String channelId) {
        // Both values must be non-blank to be stored, and they are stored trimmed; if either is
        // blank, name and id are both reset to the defaults.
        if (channelName != null && channelName.trim().length() > 0 &&
                channelId != null && channelId.trim().length() > 0) {

            SSBPUtility.storeString(mContext, channelName.trim(), "offer_notification_channel_name");
            SSBPUtility.storeString(mContext, channelId.trim(), "offer_notification_channel_id");
        } else {
            SSBPUtility.storeString(mContext, "SSBP Beacon Offer", "offer_notification_channel_name");
            SSBPUtility.storeString(mContext, "ssbp_beacon_offer", "offer_notification_channel_id");
        }
    }

    /**
     * Cached flag, default false, written after each beacon offer response and read by
     * checkConditionRequestBeaconOffer.
     */
    public void setLastBeaconOfferEmpty(boolean isEmpty) {
        mSSBPCache.store("ssbp:is_last_beacon_offer_empty", isEmpty);
    }

    public boolean isLastBeaconOfferEmpty() {
        return mSSBPCache.getBoolean("ssbp:is_last_beacon_offer_empty", false);
    }

    /**
     * Syncs the local coupon table with the server list. Coupons deleted long ago are purged at
     * most once per day. If the server then reports a difference, coupons on both sides are
     * updated, local coupons missing from the server are marked deleted, and the rest are inserted
     * as new.
     */
    public void loadAllCoupon() {
        try {
            // A ParseException from the stored reset date skips the purge but not the sync.
            boolean isSameDate = checkIsFirstRemoveCouponDate();
            if (isSameDate) {
                resetCouponDate();
            }

        } catch (ParseException e) {
            LogUtil.rawE(TAG, e);
        }

        mSSBPManager.getAllCoupon(response -> {
            if (response == null)
                return;

            // A diff of 0 from the server leaves the local table untouched.
            if (response.getDiff() == 0) {
                return;
            }

            mSSBPCouponRepository.getCoupon().subscribe(coupons -> {
                boolean checkCouponByAPI;
                Date currentDate = SSBPDateTime.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                for (SSBPCoupon couponLocal : coupons) {
                    checkCouponByAPI = false;
                    for (int i = 0; i < response.getCoupon().size(); i++) {
                        // A matched server coupon takes over the local-only state (dates,
                        // favorite, used and new flags), is written as not deleted, and is removed
                        // from the response list, so only unmatched server coupons reach the
                        // insert loop. The break keeps the index valid after the removal.
                        if (couponLocal.getCouponId().equals(response.getCoupon().get(i).getCouponId())) {
                            checkCouponByAPI = true;
                            response.getCoupon().get(i).setCreatedDate(couponLocal.getCreatedDate());
                            response.getCoupon().get(i).setFavoriteCheckDate(couponLocal.getFavoriteCheckDate());
                            response.getCoupon().get(i).setBeaconCreatedDate(couponLocal.getBeaconCreatedDate());
                            response.getCoupon().get(i).setFavorite(couponLocal.getFavorite());
                            response.getCoupon().get(i).setUsed(couponLocal.getUsed());
                            response.getCoupon().get(i).setNewCoupon(couponLocal.getNewCoupon());
                            response.getCoupon().get(i).setEndNewDate(couponLocal.getEndNewDate());
                            response.getCoupon().get(i).setDeletedDate(currentDate);
                            response.getCoupon().get(i).setIsDeleted(0);
                            mSSBPCouponRepository.updateCoupon(response.getCoupon().get(i));

                            response.getCoupon().remove(i);
                            break;
                        }
                    }
                    //Deleted Coupon
                    if (!checkCouponByAPI) {
                        // The deleted date is set only when a coupon first goes missing, so
                        // repeated syncs do not restart the purge countdown in resetCouponDate.
                        if (couponLocal.getIsDeleted() == 0) {
                            couponLocal.setDeletedDate(currentDate);
                        }
                        couponLocal.setIsDeleted(1);
                        mSSBPCouponRepository.updateCoupon(couponLocal);
                    }
                }


                //New Coupon
                long millis = 0;
                Date date12 = Calendar.getInstance().getTime();
                for (int i = 0; i < response.getCoupon().size(); i++) {
                    // New coupons get created dates 100 ms apart from one base time, so they keep
                    // distinct dates in list order: three new coupons get base, base + 100 and
                    // base + 200 ms.
                    millis = date12.getTime() + (i * 100);
                    Date date1 = new Date(millis);
                    response.getCoupon().get(i).setCreatedDate(date1);

                    SimpleDateFormat sdfJP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                    // endAt and startAt stay in GMT, as the server sends them and as updated
                    // coupons keep them: the list and the detail screen convert them to local time.
                    response.getCoupon().get(i).setNewCoupon(1);

                    //Check time 1 days from day new coupon
                    Date currentDateTemp = SSBPDateTime.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                    // One day is 86,400,000 ms, within int range. The date part of now plus one
                    // day is joined with 23:59:59, so a coupon added at 10:00 stays new until
                    // 23:59:59 the next day.
                    Date oneDaysAfter = new Date(currentDateTemp.getTime() + ((1000 * 60 * 60 * 24)));

                    String date23 = (new SimpleDateFormat("yyyy-MM-dd")).format(oneDaysAfter);

                    String currentDateValue = date23 + " " + "23:59:59";
                    Date date4 = sdfJP.parse(currentDateValue);
                    response.getCoupon().get(i).setEndNewDate(date4);
                    response.getCoupon().get(i).setDeletedDate(currentDateTemp);
                    response.getCoupon().get(i).setIsDeleted(0);
                    mSSBPCouponRepository.insertCoupon(response.getCoupon().get(i));
                }
            });

        });
    }

    /**
     * Removes a deleted coupon and its beacon-coupon links once now is after its deleted date plus
     * 2,592,000,000 ms: a coupon deleted 31 days ago goes, one deleted 29 days ago stays.
     */
    private void resetCouponDate() {
        mSSBPCouponRepository.getCouponDeleted().subscribe(couponDeleted -> {
            Date currentDate = SSBPDateTime.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            for (SSBPCoupon ssbpCoupon : couponDeleted) {
                Date deletedDate = ssbpCoupon.getDeletedDate();
                //delete the coupon when its deleted date is more than 30 days ago
                long RESET_COUPON_DATE = 2592000000L;
                Date checkDateReset = new Date(deletedDate.getTime() + RESET_COUPON_DATE);
                if (currentDate.after(checkDateReset)) {
                    mSSBPCouponRepository.deleteCoupon(ssbpCoupon);
                    mSSBPBeaconCouponRepository.deleteBeaconCoupon(ssbpCoupon.getCouponId());
                }
            }
        });
    }


    private String getStrCurrentDate() throws ParseException {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        return null;
    }


    /**
     * Decides whether this call is the first since the stored end of day. The first call ever
     * stores today's 23:59:59 and returns false. A later call after the stored end stores the
     * current day's 23:59:59 and can return true, and the following calls that day compare against
     * the new end and return false.
     */
    private boolean checkIsFirstRemoveCouponDate() throws ParseException {
        SimpleDateFormat sdfJP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfTemp = new SimpleDateFormat("yyyy-MM-dd");
        String value = mSSBPCache.getString("ssbp:lat_time_reset_date_date", null);
        if (value == null) {
            Date currentDateTemp = SSBPDateTime.getCurrentDate("yyyy-MM-dd");

            String endDate = sdfTemp.format(currentDateTemp);
            endDate += " 23:59:59";
            mSSBPCache.store("ssbp:lat_time_reset_date_date", endDate);
            return false;
        } else {
            Date currentDateTemp = SSBPDateTime.getCurrentDate("yyyy-MM-dd HH:mm:ss");

            Date endDate = sdfJP.parse(value);
            if (currentDateTemp.after(endDate)) {
                endDate = SSBPDateTime.getCurrentDate("yyyy-MM-dd");
                String endDateG = sdfTemp.format(endDate);
                endDateG += " 23:59:59";
                mSSBPCache.store("ssbp:lat_time_reset_date_date", endDateG);
            }
            return currentDateTemp.after(endDate);

        }

    }

    /**
     * Caches the coupon notification settings from the server: the wait count only when present
     * and not 0, the message and thumbnail when present, so missing fields keep their earlier
     * values.
     */
    public void getCouponF() {

        mSSBPManager.getCouponF(response -> {
            if (response == null) {
                return;
            }
            if (response.getNotificationWaitCount() != null && response.getNotificationWaitCount() != 0) {
                mSSBPCache.store("ssbp:coupon_pocket_wait_count", response.getNotificationWaitCount());
            }
            if (response.getNotificationMessage() != null) {
                mSSBPCache.store("ssbp:coupon_notification_message", response.getNotificationMessage());
            }
            if (response.getNotificationThumb() != null) {
                mSSBPCache.store("ssbp:coupon_notification_thumb", response.getNotificationThumb());
            }
        });
    }

    /**
     * Chooses one beacon that the coupon interval allows, records the request time, sets the busy
     * flag and asks for its beacon coupons, with handleBeaconResult as the callback.
     */
    private void processBeaconCouponPocket(List<TSsbpBeacon> detectedBeaconList) {
        // Empty
        if (detectedBeaconList == null || detectedBeaconList.isEmpty()) {
            return;
        }
        // Filter beacon
        TSsbpBeacon offerBeacon = filterCouponPocketBeacon(detectedBeaconList);
        if (offerBeacon == null) {
            return;
        }

        if (!checkConditionRequestBeaconCoupon()) {
            return;
        }

        String keyRequestHistory = String.format("%s-%s-%s", offerBeacon.uuid, offerBeacon.major, offerBeacon.minor);
        // Recording before the request means the interval runs from the send, even if the request
        // fails.
        mCouponPocketBeaconRequestHistoryMap.put(keyRequestHistory, System.currentTimeMillis());

        mIsFetchingCouponOffer = true;

        LogUtil.i("getBeaconCoupon::[beaconId= %s]:[uuId= %s]:[major= %s]:[minor= %s]:[proximity= %s]", offerBeacon.beaconId, offerBeacon.uuid, offerBeacon.major, offerBeacon.minor, offerBeacon.proximity);

        // Add offer callback if needed.
        if (mOfferBeaconMonitoring != null) {
            mOfferBeaconMonitoring.dispatchBeacon(offerBeacon);
        }
        // Call Api get coupon
        mSSBPManager.getBeaconCoupon(offerBeacon, this::handleBeaconResult);
    }

    /**
     * For each beacon coupon: if no coupon of beacon type exists for its id, only the link is
     * inserted. If one exists without a link yet, the link is inserted, the coupon's new-until
     * date moves to 23:59:59 tomorrow and the coupon pocket count advances. An existing link
     * changes nothing.
     */
    private void handleBeaconResult(List<SSBPBeaconCoupon> response) {
        if (response == null || response.size() == 0) {
            mIsFetchingCouponOffer = false;
            return;
        }
        for (SSBPBeaconCoupon beaconCoupon : response) {
            mSSBPCouponRepository.getCouponTypeBeacon(beaconCoupon.getBeaconCouponId()).subscribe(coupons -> {

                if (coupons == null || coupons.size() == 0) {
                    mSSBPBeaconCouponRepository.insertBeaconCoupon(beaconCoupon);

                } else {
                    mSSBPBeaconCouponRepository.getBeaconCouponById(coupons.get(0).getCouponId()).subscribe(ssbpBeaconCoupons -> {
                        if (ssbpBeaconCoupons == null || ssbpBeaconCoupons.size() == 0) {
                            mSSBPBeaconCouponRepository.insertBeaconCoupon(beaconCoupon);
                            SimpleDateFormat sdfJP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date currentDateTemp = SSBPDateTime.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                            Date oneDaysAfter = new Date(currentDateTemp.getTime() + ((1000 * 60 * 60 * 24)));
                            String date23 = (new SimpleDateFormat("yyyy-MM-dd")).format(oneDaysAfter);
                            String currentDateValue = date23 + " " + "23:59:59";
                            Date endNewDate = sdfJP.parse(currentDateValue);
                            coupons.get(0).setEndNewDate(endNewDate);
                            mSSBPCouponRepository.updateEndNewDateCoupon(coupons.get(0));

                            updateBeaconCoupon();

                        }
                    });
                }
            });
        }
        // The busy flag is cleared once the loop has subscribed to every lookup, and at the top
        // for an empty or null response.
        mIsFetchingCouponOffer = false;

    }

    /**
     * Counts newly linked beacon coupons while the app is in the background or the coupon view is
     * not shown, and posts a coupon notification on every waitCount-th one.
     */
    private void updateBeaconCoupon() {

        int waitCount = mSSBPCache.getInt("ssbp:coupon_pocket_wait_count", 1);
        int couponCount = mSSBPCache.getInt("ssbp:coupon_pocket_count", 0);

        LogUtil.rawV(TAG, "COUPON_POCKET_WAIT_COUNT " + couponCount);
        LogUtil.rawV(TAG, "isAppIsInBackground " + SSBPNotificationUtil.isAppIsInBackground(mContext));
        LogUtil.rawV(TAG, "isCouponView " + isCouponView);
        if (SSBPNotificationUtil.isAppIsInBackground(mContext) || !isCouponView) {
            LogUtil.rawV(TAG, "updateBeaconCoupon... " + isCouponView);

            // With waitCount 3 the count goes from 0 to 1, then 1 to 2; at 2 (>= 3 - 1) it resets
            // to 0 and notifies, so the third coupon notifies. The default waitCount of 1 notifies
            // on every coupon.
            if (couponCount >= waitCount - 1) {
                mSSBPCache.store("ssbp:coupon_pocket_count", 0);

                LogUtil.rawV(TAG, "createCoupontNotification on");

                SSBPNotificationUtil.createCouponNotification(mContext, mNotificationCreateThreadPool, SSBPNotificationUtil.randomNotificationId());
            } else {
                mSSBPCache.store("ssbp:coupon_pocket_count", couponCount + 1);
            }
        }

        return;
    }

    public boolean isCouponView() {
        return isCouponView;
    }

    public void setCouponView(boolean couponView) {
        isCouponView = couponView;
    }

    /**
     * Same selection as filterOfferBeacon, but against the coupon request history and
     * getCouponRequestInterval; it still uses the offer select mode.
     */
    private TSsbpBeacon filterCouponPocketBeacon(List<TSsbpBeacon> detectedBeaconList) {
        // Empty
        if (detectedBeaconList.isEmpty() || detectedBeaconList.size() == 0) {
            return null;
        }

        TSsbpBeacon tSsbpBeaconEntity = null;
        detectedBeaconList = new ArrayList<>(detectedBeaconList);

        int beaconRequestInterval = mSSBPScannerManager.getCouponRequestInterval();

        // Check request interval before
        if (mCouponPocketBeaconRequestHistoryMap.size() > 0) {
            for (Iterator<TSsbpBeacon> iterator = detectedBeaconList.iterator(); iterator.hasNext(); ) {
                TSsbpBeacon beacon = iterator.next();
                String keyRequestHistory = String.format("%s-%s-%s", beacon.uuid, beacon.major, beacon.minor);
                if (mCouponPocketBeaconRequestHistoryMap.containsKey(keyRequestHistory)) {
                    Long beaconRequestTimeHistory = mCouponPocketBeaconRequestHistoryMap.get(keyRequestHistory);

                    if (beaconRequestTimeHistory != null) {
                        int beaconRequestWaitSession = (int) ((System.currentTimeMillis() - beaconRequestTimeHistory) / 1000) / 60;
                        if (beaconRequestWaitSession < beaconRequestInterval) {
                            iterator.remove();
                        }
                    }
                }
            }

        }

        if (mOfferBeaconSelectMode == OfferBeaconSelectMode.LATEST) {
            if (detectedBeaconList.size() == 0) {
                return null;
            } else {
                tSsbpBeaconEntity = detectedBeaconList.get(detectedBeaconList.size() - 1);
            }
        } else if (mOfferBeaconSelectMode == OfferBeaconSelectMode.NEAREST) {
            Collections.sort(detectedBeaconList, new Comparator<TSsbpBeacon>() {
                @Override
                public int compare(TSsbpBeacon tSsbpBeaconEntity1, TSsbpBeacon tSsbpBeaconEntity2) {
                    return tSsbpBeaconEntity2.rssi.compareTo(tSsbpBeaconEntity1.rssi);

                }
            });

            if (detectedBeaconList.size() == 0) {
                return null;
            }

            tSsbpBeaconEntity = detectedBeaconList.get(0);
        }

        return tSsbpBeaconEntity;
    }

    /**
     * Restarts the count toward the next coupon notification.
     */
    public void resetCouponWaitCount() {
        mSSBPCache.store("ssbp:coupon_pocket_count", 0);
    }

    public void setAppVendorName(String vendorName) {
        mSSBPCouponViewManager.setVendorCompanyName(vendorName);
    }

    /**
     * Handles a tap on one of the SDK's notifications. A coupon tap goes to the coupon listener or
     * is kept until one is set. An offer tap rebroadcasts the offer data carried under EXTRA_DATA
     * as the receiver's tap intent. A null intent or any other action does nothing.
     */
    public void setNotificationIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if ("jp.dormelix.ssbp.TAB_NOTIFICATION_COUPON_ACTION".equals(intent.getAction())) {
            if (mCouponNotificationListener != null) {
                mCouponNotificationListener.onCouponNotificationClicked();
            } else {
                isCouponNotificationClicked = true;
            }
        }

        if ("jp.dormelix.ssbp.TAB_NOTIFICATION".equals(intent.getAction())) {
            SSBPOfferData offerData = intent.getParcelableExtra("EXTRA_DATA");

            Intent tapIntent = SSBPNotificationReceiver.getTapIntent(mContext, offerData);
            mContext.sendBroadcast(tapIntent);
        }
    }

    public void setCouponNotificationListener(SSBPCouponNotificationListener listener) {
        this.mCouponNotificationListener = listener;
        // A pending tap is delivered to the new listener at once, so the listener must be non-null
        // when a tap is pending.
        if (isCouponNotificationClicked) {
            listener.onCouponNotificationClicked();
            isCouponNotificationClicked = false;
        }
    }

    public SSBPCouponViewManager getSSBPCouponViewManager() {
        return SSBPCouponViewManager.getInstance();
    }

    /**
     * The proximity numbers match getIntegerProximity's mapping: 1 for immediate, 2 for near, 3
     * for far.
     */
    public enum CheckInProximity {
        IMMEDIATE(1),
        NEAR(2),
        FAR(3);

        private final int value;

        CheckInProximity(int i) {
            this.value = i;
        }

        public int getProximity() {
            return value;
        }
    }

    public enum AdBeaconSelectMode {
        LATEST, NEAREST
    }

    /**
     * Read by filterOfferBeacon and filterCouponPocketBeacon.
     */
    public enum OfferBeaconSelectMode {
        LATEST, NEAREST
    }

    /**
     * Called on the io thread after loadIDFA has stored an id, on success or failure.
     */
    public interface LoadIDFACallBack {
        void onLoadIDFAFinish();
    }

    /**
     * Receives the same flag that onSSBPSdkInitialized gets.
     */
    public interface OnSDKInitialized {
        void onReady(boolean isReady);
    }
}
