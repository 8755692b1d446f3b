/*
 * Runs beacon scanning for the SDK as one process-wide instance: it starts and stops the beacon
 * scanner, turns its enter, exit and ranging callbacks into database updates and calls on a single
 * registered scanner listener, and tracks optional check-in and check-out state for nearby
 * beacons. Around scanning it drives permission prompts that differ by Android SDK level, copies
 * server system parameters into SSBPSystemParamValue, and runs GPS and SSID sync tasks on one
 * shared Timer. scanStart and scanStop bracket the location updates and network timers. Ranged
 * beacons feed a concurrent check-in map, and a Handler loop expires entries that stop being seen.
 * Sensor events can feed a compass heading corrected by the magnetic declination at the last GPS
 * fix.
 */
package jp.dormelix.ssbp.lite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import jp.dormelix.ssbp.core.SSBPNetUtility;
import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.ads.SSBPAdsManager;
import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.cache.SharePrefCache;
import jp.dormelix.ssbp.core.config.SSBPSystemParamValue;
import jp.dormelix.ssbp.core.db.SsbpBeaconActionDbHelper;
import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.db.TSsbpBeaconAction;
import jp.dormelix.ssbp.core.event.SSBPEvent;
import jp.dormelix.ssbp.core.event.SSBPEventListener;
import jp.dormelix.ssbp.core.event.SSBPEventType;
import jp.dormelix.ssbp.core.listener.OffersListener;
import jp.dormelix.ssbp.core.listener.SSBPListener;
import jp.dormelix.ssbp.core.listener.SSBPScannerListener;
import jp.dormelix.ssbp.core.location.LocationEngineManager;
import jp.dormelix.ssbp.core.location.LocationOptions;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPAdTag;
import jp.dormelix.ssbp.core.model.SSBPBeacon;
import jp.dormelix.ssbp.core.model.SSBPBeaconColumn;
import jp.dormelix.ssbp.core.model.SSBPBeaconDebugLog;
import jp.dormelix.ssbp.core.model.SSBPGPSInfo;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.core.model.SSBPRegionInfo;
import jp.dormelix.ssbp.core.model.SSBPStore;
import jp.dormelix.ssbp.core.model.SSBPSysParam;
import jp.dormelix.ssbp.core.network.SSBPHttpManager;
import jp.dormelix.ssbp.core.scan.SSBPBeaconScan;
import jp.dormelix.ssbp.lite.areacampaign.SSBPAreaCampaignsManager;
import jp.dormelix.ssbp.lite.db.SsbpBeaconDbHelper;
import jp.dormelix.ssbp.lite.listener.SSBPCheckInOutListener;
import jp.dormelix.ssbp.lite.work.SyncGPSLocationTask;
import jp.dormelix.ssbp.lite.work.SyncNetworkInfoTask;

import static jp.dormelix.ssbp.lite.PermissionUtils.BG_LOCATION_PERMISSION_R;
import static jp.dormelix.ssbp.lite.PermissionUtils.FG_LOCATION_PERMISSION_R;
import static jp.dormelix.ssbp.lite.PermissionUtils.LOCATION_PERMISSION;
import static jp.dormelix.ssbp.lite.PermissionUtils.LOCATION_PERMISSION_Q;
import static jp.dormelix.ssbp.lite.PermissionUtils.NEARBY_PERMISSION;
import static jp.dormelix.ssbp.lite.PermissionUtils.POST_NOTIFICATIONS_PERMISSION;

/**
 * Receives SensorEvents through onSensorChanged. Its SSBPActionRegionAdapter inner class is
 * installed as the beacon scanner's listener in the constructor, so every scan callback runs
 * against the fields of this singleton.
 */
public class SSBPScannerManager
        implements SensorEventListener {
    private static final String TAG = SSBPScannerManager.class.getSimpleName();
    /**
     * Set to false in the constructor and public so callers can change it directly.
     */
    public boolean usePublicBeacon;
    /**
     * Gates addAdTapLogs: while false no tap log is sent and the caller's listener is not called.
     */
    public boolean useAdsLog;
    /**
     * Gates addLaunchLogs: while false no launch log is sent.
     */
    public boolean useLaunchLog;
    /**
     * Offer wait time in seconds, read from ":offer_wait_time" and raised to at least 60, both
     * here in the constructor and again in getMaster; checkInterval multiplies it by 1000 to get
     * milliseconds.
     */
    public Integer waitTime;
    /**
     * Read from the cache key "sys_config:limit_history_queue_size", replaced by 20 when missing,
     * zero or negative.
     */
    public Integer limitHistoryWaitTime;
    /**
     * Shorter wait in seconds (10) that checkInterval uses for beacons whose actions include
     * "nonInterval".
     */
    public Integer minInterval;
    @SuppressLint("StaticFieldLeak")
    private static volatile SSBPScannerManager instance;
    /**
     * While false, checkSystemParamConfig skips the server's "OfferHandlingInterval" so a value
     * set through setBeaconOfferHandlingInterval is kept.
     */
    private boolean sysParamOfferHandlingInterval = true;
    /**
     * While false, checkSystemParamConfig skips the server's "OfferRequestInterval", keeping the
     * value from setBeaconOfferInterval.
     */
    private boolean sysParamBeaconOfferHandlingInterval = true;
    /**
     * While false, checkSystemParamConfig skips the server's "OfferHandlingGlobalInterval",
     * keeping the value from setGlobalOfferHandlingInterval.
     */
    private boolean sysParamGlobalOfferHandlingInterval = true;
    private final Context mContext;
    private final ISSBPManager mSSBPManager;
    private final SSBPBeaconScan mSSBPBeaconScanner;
    private SSBPScannerListener mListener;
    /**
     * Created lazily by getSyncTimer; the GPS task and all three SSID tasks are scheduled on this
     * one Timer.
     */
    private Timer mSyncTimer;
    /**
     * Timer tasks that cannot be scheduled again once cancelled, so renewSSIDSyncTask and
     * renewGPSSyncTask replace them after every cancel.
     */
    private SyncNetworkInfoTask mGetNetworkInfoTask;
    private SyncNetworkInfoTask mPostNetworkInfoTask;
    private SyncNetworkInfoTask mSelfTriggerNetworkInfoTask;
    private SyncGPSLocationTask mSyncGPSLocationTask;
    private final SharePrefCache mSSBPCache;
    /**
     * Lowercased UUIDs from the cached "ssbp:uuid_list", built by scanStart and used as a filter
     * by addBeacon, checkBeaconRegion and didRangeBeacon. It is null until the first scanStart
     * that finds a cached list; scanStop empties it without nulling it, so after a stop
     * didRangeBeacon handles no beacons and addBeacon rejects every beacon with a UUID.
     */
    private HashMap<String, String> mUuidMap;
    /**
     * Final and set to false in the constructor, so onSensorChanged zeroes both headings instead
     * of calling calcHeadingMagAcc.
     */
    private final Boolean isHeading;
    /**
     * Headings in degrees, kept in the range [0, 360) by calcHeadingMagAcc; trueHeading adds the
     * declination to magneticHeading.
     */
    private double magneticHeading;
    private double trueHeading;
    /**
     * Last GPS fix from the location callback; null until the first fix, and the string getters
     * return null while they are.
     */
    private Double latitude;
    private Double longitude;
    private Double altitude;
    private Float accuracy;
    private final SSBPWifiScanReceiver ssbpWifiScanReceiver;
    /**
     * Magnetic declination in degrees at the last GPS fix, from GeomagneticField;
     * calcHeadingMagAcc adds it to the magnetic heading only while GPS is enabled.
     */
    private double declination;
    /**
     * Low-pass filtered sensor state: each new reading moves these values a quarter of the way
     * toward it in lowPass.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticValues = new float[3];
    /**
     * Output buffer reused by SensorManager.getOrientation on every heading update: azimuth, pitch
     * and roll in radians.
     */
    private final float[] orientationValues = new float[3];
    /**
     * Proximity threshold for check-in, set by enableCheckInOut; a ranged beacon checks in when
     * its proximity value is at or below this one's getProximity().
     */
    private SSBPSdkIF.CheckInProximity mCheckInProximity;
    /**
     * Seconds a checked-in beacon may go unseen before it is checked out; defaults to 600 and also
     * sets the first delay and the repeat rate of the check-out loop.
     */
    private int mCheckOutInterval = 600;
    /**
     * Checked-in beacons keyed as "uuid_major_minor"; filled by didRangeBeacon, emptied by the
     * check-out loop and by disableCheckInOut.
     */
    private final ConcurrentHashMap<String, TSsbpBeacon> mCheckedInBeaconListMap = new ConcurrentHashMap<>();
    private SSBPCheckInOutListener mCheckInOutListener;
    private boolean mbCheckInOutEnabled = false;
    /**
     * True while a check-out Runnable is posted and still rescheduling itself, so didRangeBeacon
     * does not start a second loop.
     */
    private boolean mbStartCheckOutTimer = false;
    private Handler mCheckOutHandler;
    /**
     * Guards scanStart against starting the scanner twice; scanStop and a disabled detect-beacon
     * setting clear it.
     */
    private boolean mIsScanning = false;
    /**
     * In-memory only: the nearby permission is requested at most once per instance, and the flag
     * resets when the process restarts.
     */
    private boolean mRequestedNearbyPermission = false;

    /**
     * get instance of the scanner manager
     *
     * @param context context
     * @return instance
     */
    public static SSBPScannerManager getInstance(Context context) {
        // Double-checked locking: the outer check avoids taking the class lock once the instance
        // exists, the inner check stops two threads that both saw null from building two
        // instances.
        if (instance == null) {
            synchronized (SSBPScannerManager.class) {
                if (instance == null) {
                    instance = new SSBPScannerManager(
                            // context
                            context,
                            // ISSBPManager
                            SSBPManager.getInstance(context),
                            // SSBPBeaconScan
                            SSBPBeaconScan.getInstance(context),
                            SSBPCache.getInstance(context)
                    );
                }
            }
        }
        return instance;
    }

    /**
     * Wires the scanner, cache and manager, then builds the sync tasks and reads offer settings.
     * Example: ":offer_wait_time" of 30 becomes 60 through the floor, and a cached history limit
     * of 0 becomes 20.
     */
    private SSBPScannerManager(Context context, ISSBPManager ssbpManager, SSBPBeaconScan ssbpBeaconScanner,
                               SharePrefCache cacheManager) {
        LogUtil.v("[ProcessId =" + android.os.Process.myPid() + "] Init SSBPScannerManager");
        // The application context outlives any Activity, so holding it in a static singleton does
        // not keep a screen alive.
        mContext = context.getApplicationContext();
        mSSBPManager = ssbpManager;
        mSSBPBeaconScanner = ssbpBeaconScanner;
        // Installed before any scan starts so that enter, exit and ranging callbacks reach this
        // instance.
        mSSBPBeaconScanner.setListener(new SSBPActionRegionAdapter());
        mSSBPCache = cacheManager;
        // Both task sets exist from construction on, because stopLocationService and
        // stopTimerTaskAnalyticNetworkConnection cancel them without null checks.
        renewGPSSyncTask();
        renewSSIDSyncTask();
        usePublicBeacon = false;
        // The cast assumes this parameter stores an Integer; a different type would throw
        // ClassCastException here.
        waitTime = (Integer) SSBPSystemParamValue.get(":offer_wait_time").getValue(context);
        if (waitTime < 60) {
            waitTime = 60;
        }
        limitHistoryWaitTime = cacheManager.getInt("sys_config:limit_history_queue_size", 20);
        if (limitHistoryWaitTime <= 0) {
            // default value 20
            limitHistoryWaitTime = 20;
        }
        minInterval = 10;
        isHeading = false;
        ssbpWifiScanReceiver = new SSBPWifiScanReceiver();

    }

    /**
     * Synchronized on this instance, while every read of mListener elsewhere is unsynchronized and
     * null-checked before use.
     */
    public synchronized void setListener(SSBPScannerListener listener) {
        mListener = listener;
    }

    /**
     * Builds the three SSID tasks, which differ only by their type string; called from the
     * constructor and after every cancel in stopTimerTaskAnalyticNetworkConnection so new tasks
     * can be scheduled.
     */
    private void renewSSIDSyncTask() {
        mSelfTriggerNetworkInfoTask = new SyncNetworkInfoTask(
                mContext,
                mSSBPCache,
                SSBPHttpManager.getInstance(mContext),
                "type:self_trigger");
        mGetNetworkInfoTask = new SyncNetworkInfoTask(
                mContext,
                mSSBPCache,
                SSBPHttpManager.getInstance(mContext),
                "type:get");
        mPostNetworkInfoTask = new SyncNetworkInfoTask(
                mContext,
                mSSBPCache,
                SSBPHttpManager.getInstance(mContext),
                "type:post");
    }

    /**
     * Replaces the GPS sync task; stopLocationService calls this after cancelling so the next
     * startLocationService has a task that Timer accepts.
     */
    private void renewGPSSyncTask() {
        mSyncGPSLocationTask = new SyncGPSLocationTask(
                mContext,
                mSSBPCache,
                SSBPHttpManager.getInstance(mContext)
        );
    }

    /**
     * Returns the same Timer on every call once created, so all scheduled tasks share one
     * background thread and are not lost between calls.
     */
    public Timer getSyncTimer() {
        if (mSyncTimer == null) {
            mSyncTimer = new Timer();
        }
        return mSyncTimer;
    }

    /**
     * Only coarse location is checked; true when it is granted, false also when no context is set.
     */
    public boolean checkPermission() {
        if (mContext == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On API 30 and above it reports to the listener only the first missing permission group, in
     * the order foreground location, background location, nearby (API 31+), notifications (API
     * 33+), or grant when none is missing; with no listener nothing happens. Below API 30 it hands
     * the location check to PermissionUtils.access and maps its four outcomes to listener calls.
     */
    public void requirePermission(Activity activity) {
        LogUtil.rawV(TAG, "RPF: call requirePermission");
        if (Build.VERSION.SDK_INT >= 30) {
            if (mListener != null) {
                // Location groups need any one permission granted, while nearby and notification
                // groups need all of theirs. Example on API 33: foreground and background location
                // granted, nearby missing, so the listener receives NEARBY_PERMISSION.
                if (!PermissionUtils.isAnyAllow(mContext, FG_LOCATION_PERMISSION_R)) {
                    LogUtil.rawV(TAG, "RPF: requirePermission check missing FG_LOCATION_PERMISSION_R");
                    mListener.ssbpScannerNeedRequestPermission(FG_LOCATION_PERMISSION_R);
                } else if (!PermissionUtils.isAnyAllow(mContext, BG_LOCATION_PERMISSION_R)) {
                    LogUtil.rawV(TAG, "RPF: requirePermission check missing BG_LOCATION_PERMISSION_R");
                    mListener.ssbpScannerNeedRequestPermission(BG_LOCATION_PERMISSION_R);
                } else if (Build.VERSION.SDK_INT >= 31 && !PermissionUtils.isAllAllow(mContext, NEARBY_PERMISSION)) {
                    LogUtil.rawV(TAG, "RPF: requirePermission check missing NEARBY_PERMISSION");
                    mListener.ssbpScannerNeedRequestPermission(NEARBY_PERMISSION);
                } else if (Build.VERSION.SDK_INT >= 33 && !PermissionUtils.isAllAllow(mContext, POST_NOTIFICATIONS_PERMISSION) && !PermissionUtils.alreadyRequestPermissions(activity, POST_NOTIFICATIONS_PERMISSION)) {
                    LogUtil.rawV(TAG, "RPF: requirePermission check missing POST_NOTIFICATIONS_PERMISSION");
                    mListener.ssbpScannerNeedRequestPermission(POST_NOTIFICATIONS_PERMISSION);
                } else {
                    LogUtil.rawV(TAG, "RPF: requirePermission check All permission granted");
                    mListener.ssbpScannerDidPermissionGranted();
                }
            }
        } else {
            // API 29 and above use LOCATION_PERMISSION_Q, older levels LOCATION_PERMISSION;
            // requestLocationPermission makes the same choice.
            String[] PERMISSION = LOCATION_PERMISSION;
            if (Build.VERSION.SDK_INT >= 29) {
                PERMISSION = LOCATION_PERMISSION_Q;
            }

            PermissionUtils.access(activity, PERMISSION, new PermissionUtils.PermissionAskListener() {
                @Override
                public void onNeedPermission(String[] needPermissions) {
                    if (mListener != null) {
                        mListener.ssbpScannerNeedRequestPermission(needPermissions);
                    }
                }

                @Override
                public void onPermissionPreviouslyDenied() {
                    if (mListener != null) {
                        if (PermissionUtils.isAnyAllow(activity, LOCATION_PERMISSION)) {
                            mListener.ssbpScannerNeedRequestPermissionBackground();
                        } else {
                            mListener.ssbpScannerNeedRequestPermissionRationale();
                        }
                    }
                }

                @Override
                public void onPermissionDisabled() {
                    if (mListener != null) {
                        mListener.ssbpScannerDidPermissionRejected();
                    }
                }

                @Override
                public void onPermissionGranted() {
                    if (mListener != null) {
                        mListener.ssbpScannerDidPermissionGranted();
                    }
                }
            });
        }
    }

    /**
     * On API 30 and above it shows at most one system prompt, for the first group that is both
     * missing and not yet asked, so foreground and background location are requested in separate
     * steps; once every group is granted or asked, the call does nothing. Below API 30 it requests
     * the location set directly.
     */
    public void requestPermission(Activity activity) {
        LogUtil.rawV(TAG, "RPF: call requestPermission");
        if (Build.VERSION.SDK_INT >= 30) {
            if(!PermissionUtils.isAnyAllow(mContext, FG_LOCATION_PERMISSION_R)
                    && !PermissionUtils.alreadyRequestPermissions(activity, FG_LOCATION_PERMISSION_R)) {
                requestFGLocationPermission(activity);
            }else if(!PermissionUtils.isAnyAllow(mContext, BG_LOCATION_PERMISSION_R)
                    && !PermissionUtils.alreadyRequestPermissions(activity, BG_LOCATION_PERMISSION_R)) {
                requestBGLocationPermission(activity);
            }else if(Build.VERSION.SDK_INT >= 31 && !PermissionUtils.isAllAllow(mContext, NEARBY_PERMISSION)
                    && !mRequestedNearbyPermission) {
                // Set before the request so a second call during the prompt does not ask again.
                mRequestedNearbyPermission = true;
                requestNearByPermission(activity);
            }else if(Build.VERSION.SDK_INT >= 33 && !PermissionUtils.isAllAllow(mContext, POST_NOTIFICATIONS_PERMISSION)
                    && !PermissionUtils.alreadyRequestPermissions(activity, POST_NOTIFICATIONS_PERMISSION)) {
                requestPostNotificationsPermission(activity);
            }
        } else {
            requestLocationPermission(activity);
        }
    }

    /**
     * Uses request code 272, the only code onRequestPermissionsResult handles below API 30.
     */
    public void requestLocationPermission(Activity activity) {
        String[] PERMISSION = LOCATION_PERMISSION;
        if (Build.VERSION.SDK_INT >= 29) {
            PERMISSION = LOCATION_PERMISSION_Q;
        }
        LogUtil.rawV(TAG, "RPF: SSBP request ACCESS_LOCATION_REQUEST_CODE");
        ActivityCompat.requestPermissions(activity, PERMISSION, 272);
    }

    public void requestFGLocationPermission(Activity activity) {
        LogUtil.rawV(TAG, "RPF: SSBP request ACCESS_FG_LOCATION_REQUEST_CODE");
        // Records the group as asked before prompting, so alreadyRequestPermissions in later
        // requestPermission and requirePermission calls sees it.
        PermissionUtils.firstTimeAskingPermissions(activity, FG_LOCATION_PERMISSION_R);
        ActivityCompat.requestPermissions(activity, FG_LOCATION_PERMISSION_R, 288);
    }

    public void requestBGLocationPermission(Activity activity) {
        LogUtil.rawV(TAG, "RPF: SSBP request ACCESS_BG_LOCATION_REQUEST_CODE");
        PermissionUtils.firstTimeAskingPermissions(activity, BG_LOCATION_PERMISSION_R);
        ActivityCompat.requestPermissions(activity, BG_LOCATION_PERMISSION_R, 293);
    }

    public void requestNearByPermission(Activity activity) {
        LogUtil.rawV(TAG, "RPF: SSBP request ACCESS_BLE_REQUEST_CODE");
        PermissionUtils.firstTimeAskingPermissions(activity, NEARBY_PERMISSION);
        ActivityCompat.requestPermissions(activity, NEARBY_PERMISSION, 277);
    }

    public void requestPostNotificationsPermission(Activity activity) {
        LogUtil.rawV(TAG, "RPF: SSBP request POST_NOTIFICATIONS_PERMISSION");
        PermissionUtils.firstTimeAskingPermissions(activity, POST_NOTIFICATIONS_PERMISSION);
        ActivityCompat.requestPermissions(activity, POST_NOTIFICATIONS_PERMISSION, 304);
    }

    /**
     * Device info is refreshed for every result before the code is checked. On API 30 and above,
     * the four codes used by the per-group requests rerun requirePermission, which tells the
     * listener about the next missing group or reports the grant. Below API 30 only code 272 is
     * handled and only the first result decides. Example: a cancelled dialog gives an empty
     * grantResults, so the listener gets a rejection.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults,
                                           Activity activity) {
        SSBPManager.getInstance(mContext).updateDeviceInfo();
        if (Build.VERSION.SDK_INT >= 30) {
            if (requestCode == 277 ||
                    requestCode == 288 ||
                    requestCode == 293 ||
                    requestCode == 304) {
                requirePermission(activity);
            }
        } else {
            if (272 != requestCode) {
                return;
            }
            if (mListener != null) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mListener.ssbpScannerDidPermissionGranted();
                } else {
                    mListener.ssbpScannerDidPermissionRejected();
                }
            }
        }
    }

    /**
     * The battery flag is read before the request so a change made by the server response can be
     * spotted afterwards. In the callback the offer and map paths and two area settings are reset
     * first, then each server parameter is applied, then parameters the response lacks get fixed
     * defaults, so values from an older response do not linger.
     */
    public void checkSystemParamConfig() {
        LogUtil.v("checkSystemParamConfig");
        boolean isEnableBattery = (boolean) SSBPSystemParamValue.get("GetBatteryEnable").getValue(mContext);
        mSSBPManager.getSystemParams(response -> {
            SSBPUtility.storeString(mContext, "", "ssbp_offerPath");
            SSBPUtility.storeString(mContext, "", "ssbp_mapPath");
            SSBPSystemParamValue.get("enableGetAreaCpn").apply(mContext, "0");
            SSBPSystemParamValue.get("area_offer_display_after").apply(mContext, "0");
            LogUtil.rawI("getSystemParams", response.getSysParams().toString());
            List<String> keys = new ArrayList<>();
            for (SSBPSysParam value : response.getSysParams()) {
                String key = value.getSysKey();
                keys.add(key);
                String valueStr = value.getSysValue();
                // Each parameter is applied in its own try, so one bad key or value is logged and
                // the rest are still applied.
                try {
                    // A locally set interval wins when its flag was cleared through the matching
                    // setter with sysParam false.
                    if (!sysParamOfferHandlingInterval && "OfferHandlingInterval".equals(key)) {
                        continue;
                    }
                    if (!sysParamBeaconOfferHandlingInterval && "OfferRequestInterval".equals(key)) {
                        continue;
                    }
                    if (!sysParamGlobalOfferHandlingInterval && "OfferHandlingGlobalInterval".equals(key)) {
                        continue;
                    }
                    SSBPSystemParamValue.get(key).apply(mContext, valueStr);
                } catch (Exception e) {
                    LogUtil.e("[Error=" + e.getMessage() + "] getSysParams consume response");
                }
            }
            // Keys missing from the response are reset to "0" or empty rather than kept from the
            // last response.
            if (!keys.contains("SendBeaconDebugLog")) {
                SSBPSystemParamValue.get("SendBeaconDebugLog").apply(mContext, "0");
            }
            if (!keys.contains("wi2Enable")) {
                SSBPSystemParamValue.get("wi2Enable").apply(mContext, "0");
            }
            if (!keys.contains("wi2_lo_cd")) {
                SSBPSystemParamValue.get("wi2_lo_cd").apply(mContext, "");
            }
            if (!keys.contains("wi2_lo_password")) {
                SSBPSystemParamValue.get("wi2_lo_password").apply(mContext, "");
            }
            if (!keys.contains("wi2_ssid_name")) {
                SSBPSystemParamValue.get("wi2_ssid_name").apply(mContext, "");
            }
            // Area campaign disabled: cancel its pending notifications
            if (!SSBPAreaCampaignsManager.areaCampaignEnable(mContext)) {
                SSBPAreaCampaignsManager.cancelAllPendingNotification(mContext);
            }
            // Runs after all parameters are applied, because getMaster reads ":offer_wait_time"
            // and coupon work that depends on them.
            getMaster();
            // Device info is sent again only when "GetBatteryEnable" changed between before and
            // after this response.
            if (isEnableBattery != (boolean) SSBPSystemParamValue
                    .get("GetBatteryEnable").getValue(mContext)) {
                mSSBPManager.updateDeviceInfo();
            }

        });
    }

    /**
     * Refreshes waitTime with the same 60-second floor as the constructor, requests the UUID list,
     * loads all coupons only while the app process is in the foreground, and calls getCouponF in
     * every case.
     */
    private void getMaster() {
        waitTime = (Integer) SSBPSystemParamValue.get(":offer_wait_time").getValue(mContext);
        if (waitTime < 60) {
            waitTime = 60;
        }
        getUuIds();
        LogUtil.rawW("DEBUG: ", String.valueOf(checkForeground()));
        if (checkForeground()) {
            SSBPSdkIF.getInstance().loadAllCoupon();
        }
        SSBPSdkIF.getInstance().getCouponF();
    }

    /**
     * Replaces the local beacon table: the table is dropped first, so a null list leaves it empty.
     * The public-beacon date is overwritten with an empty string and startDate is stored under
     * "ssbp_beaconDate".
     */
    @Deprecated
    public void setBeaconList(List<SSBPBeacon> list, String startDate) {
        clearAllBeacon();
        if (list != null) {
            for (SSBPBeacon beacon : list) {
                TSsbpBeacon tSsbpBeacon = new TSsbpBeacon();
                tSsbpBeacon.beaconId = beacon.getBeaconId();
                tSsbpBeacon.beaconName = beacon.getBeaconName();
                tSsbpBeacon.major = beacon.getMajor();
                tSsbpBeacon.minor = beacon.getMinor();
                tSsbpBeacon.proximity = beacon.getProximity();
                tSsbpBeacon.localName = beacon.getLocalName();
                tSsbpBeacon.moduleId = beacon.getModuleId();
                tSsbpBeacon.latitude = beacon.getLatitude();
                tSsbpBeacon.longitude = beacon.getLongitude();
                tSsbpBeacon.altitude = beacon.getAltitude();
                tSsbpBeacon.facilityId = beacon.getFacilityId();
                tSsbpBeacon.floorId = beacon.getFloorId();
                tSsbpBeacon.relativeX = beacon.getRelativeX();
                tSsbpBeacon.relativeY = beacon.getRelativeY();
                tSsbpBeacon.actions = beacon.getActions();
                SsbpBeaconDbHelper.getInstance(mContext).add(tSsbpBeacon);
            }
        }
        SSBPUtility.storeString(mContext, "", "ssbp_publicBeaconDate");
        SSBPUtility.storeString(mContext, startDate, "ssbp_beaconDate");
    }

    /**
     * On a RESULT event the offers get each link value prefixed with ":offer_path" and
     * percent-encoded as UTF-8; a link that fails to encode keeps its old value. A failed cast or
     * any other error, and any non-RESULT event, gives onOffers(null). Example: path P and link
     * value V become the encoded form of P followed by V.
     */
    @Deprecated
    public void getOffers(OffersListener offersListener) {
        LogUtil.e(TAG, "getOffers");
        mSSBPManager.getOffers(new SSBPEventListener() {
            @Override
            public void result(SSBPEvent event) {
                SSBPEventType type = event.getType();
                if (SSBPEventType.RESULT == type) {
                    try {
                        @SuppressWarnings("unchecked")
                        List<SSBPOffer> resultList = (List<SSBPOffer>) event.getObject();
                        String mapPath = (String) SSBPSystemParamValue.get(":offer_path").getValue(mContext);
                        if (!TextUtils.isEmpty(mapPath)) {
                            for (SSBPOffer offer : resultList) {
                                for (SSBPStore store : offer.getOfferLinks()) {
                                    try {
                                        String encodeValue = SSBPNetUtility.stringByAddingPercentEscapesUsingEncoding(
                                                mapPath + store.getValue(), "UTF-8");
                                        store.setValue(encodeValue);
                                    } catch (Exception e) {
                                        // keep the unencoded value
                                    }
                                }
                            }
                        }
                        if (offersListener != null) {
                            offersListener.onOffers(resultList);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (offersListener != null) {
                            offersListener.onOffers(null);
                        }
                    }
                } else {
                    if (offersListener != null) {
                        offersListener.onOffers(null);
                    }
                }
            }
        });
    }

    /**
     * Looks the beacon up by its server beacon ID; the lookup by region info below uses UUID,
     * major and minor instead.
     */
    public TSsbpBeacon getInnerBeacon(String beaconId) {
        return SsbpBeaconDbHelper.getInstance(mContext).findByBeaconID(beaconId);
    }

    public TSsbpBeacon getInnerBeacon(SSBPRegionInfo info) {
        return SsbpBeaconDbHelper.getInstance(mContext).findByBeacon(info.uuid, info.major, info.minor);
    }

    /**
     * Drops the whole beacon table, not single rows.
     */
    public void clearAllBeacon() {
        SsbpBeaconDbHelper.getInstance(mContext).dropDatabase(mContext);
    }

    /**
     * Inserts a beacon not yet stored under its UUID, major and minor; otherwise copies every
     * field onto the stored row and writes it only when at least one compared field differs.
     * distance is copied without setting isUpdate, so a change in distance alone is not written.
     * Null input is ignored.
     */
    public void addBeacon(TSsbpBeacon beacon) {
        if (beacon == null) {
            return;
        }
        // Once scanStart has built the UUID filter, a beacon whose lowercased UUID is not in it is
        // not stored; with no filter yet, or a null UUID, the beacon passes.
        if(mUuidMap != null && beacon.uuid != null && !mUuidMap.containsKey(beacon.uuid.toLowerCase())) {
            LogUtil.rawW(TAG, "Excluded beacon. Not saving to local database.");
            return;
        }
        boolean isUpdate = false;
        TSsbpBeacon realBeacon = SsbpBeaconDbHelper.getInstance(mContext).findByBeacon(beacon.uuid, beacon.major, beacon.minor);
        if (realBeacon == null) {
            SsbpBeaconDbHelper.getInstance(mContext).add(beacon);
        } else {
            if (!TextUtils.equals(realBeacon.beaconId, beacon.beaconId)) {
                isUpdate = true;
            }
            realBeacon.beaconId = beacon.beaconId;
            if (!TextUtils.equals(realBeacon.beaconName, beacon.beaconName)) {
                isUpdate = true;
            }
            realBeacon.beaconName = beacon.beaconName;
            if (!TextUtils.equals(realBeacon.uuid, beacon.uuid)) {
                isUpdate = true;
            }
            realBeacon.uuid = beacon.uuid;
            if (!TextUtils.equals(realBeacon.major, beacon.major)) {
                isUpdate = true;
            }
            realBeacon.major = beacon.major;
            if (!TextUtils.equals(realBeacon.minor, beacon.minor)) {
                isUpdate = true;
            }
            realBeacon.minor = beacon.minor;
            // The Integer fields are compared through intValue(), so proximity, relativeX,
            // relativeY, batteryLevel, batteryStatus and rssi must be non-null on both beacons or
            // this throws NullPointerException.
            if (realBeacon.proximity.intValue() != beacon.proximity.intValue()) {
                isUpdate = true;
            }
            realBeacon.proximity = beacon.proximity;
            if (!TextUtils.equals(realBeacon.localName, beacon.localName)) {
                isUpdate = true;
            }
            realBeacon.localName = beacon.localName;
            if (!TextUtils.equals(realBeacon.moduleId, beacon.moduleId)) {
                isUpdate = true;
            }
            realBeacon.moduleId = beacon.moduleId;
            if (!TextUtils.equals(realBeacon.latitude, beacon.latitude)) {
                isUpdate = true;
            }
            realBeacon.latitude = beacon.latitude;
            if (!TextUtils.equals(realBeacon.longitude, beacon.longitude)) {
                isUpdate = true;
            }
            realBeacon.longitude = beacon.longitude;
            if (!TextUtils.equals(realBeacon.altitude, beacon.altitude)) {
                isUpdate = true;
            }
            realBeacon.altitude = beacon.altitude;
            if (!TextUtils.equals(realBeacon.facilityId, beacon.facilityId)) {
                isUpdate = true;
            }
            realBeacon.facilityId = beacon.facilityId;
            if (!TextUtils.equals(realBeacon.floorId, beacon.floorId)) {
                isUpdate = true;
            }
            realBeacon.floorId = beacon.floorId;
            if (realBeacon.relativeX.intValue() != beacon.relativeX.intValue()) {
                isUpdate = true;
            }
            realBeacon.relativeX = beacon.relativeX;
            if (realBeacon.relativeY.intValue() != beacon.relativeY.intValue()) {
                isUpdate = true;
            }
            realBeacon.relativeY = beacon.relativeY;
            if (!TextUtils.equals(realBeacon.actions, beacon.actions)) {
                isUpdate = true;
            }
            realBeacon.actions = beacon.actions;
            if (realBeacon.batteryLevel.intValue() != beacon.batteryLevel.intValue()) {
                isUpdate = true;
            }
            realBeacon.batteryLevel = beacon.batteryLevel;
            if (realBeacon.batteryStatus.intValue() != beacon.batteryStatus.intValue()) {
                isUpdate = true;
            }
            realBeacon.batteryStatus = beacon.batteryStatus;
            if (realBeacon.rssi.intValue() != beacon.rssi.intValue()) {
                isUpdate = true;
            }
            realBeacon.rssi = beacon.rssi;
            realBeacon.distance = beacon.distance;
            if (realBeacon.txPower != beacon.txPower) {
                isUpdate = true;
            }
            realBeacon.txPower = beacon.txPower;
            // Skipping the write when nothing changed avoids a database update for every identical
            // reading.
            if (isUpdate) {
                SsbpBeaconDbHelper.getInstance(mContext).update(realBeacon);
            }
        }
    }

    /**
     * Drops the whole beacon action table; clearBeaconAction removes a single beacon's record.
     */
    public void clearAllBeaconAction() {
        SsbpBeaconActionDbHelper.getInstance(mContext).dropDatabase(mContext);
    }

    public void clearBeaconAction(String beaconId) {
        SsbpBeaconActionDbHelper.getInstance(mContext).remove(beaconId);
    }

    /**
     * Synchronized so two callers cannot both pass the mIsScanning check. It then loads the UUID
     * filter, starts the scanner with that list, stores the started flag, starts SSID timers, and
     * starts or stops location updates according to "GetGpsEnable".
     */
    public synchronized void scanStart() {
        if (mIsScanning) {
            LogUtil.rawI(TAG, "Scanner was started");
            return;
        }
        LogUtil.rawI(TAG, "Start scan");
        // The flag is set before the detect-beacon check and cleared again when detection is
        // disabled, so the next call, once detection is enabled, starts the scan.
        mIsScanning = true;
        if (!getDetectBeacon()) {
            LogUtil.w(TAG, "scanStart failed ::: Detect beacon was disable.", null);
            mIsScanning = false;
            return;
        }
        // With no cached list, mUuidMap keeps its previous value: null before any scan, or the
        // empty map left by scanStop.
        List<String> UUIDs = (List<String>)mSSBPCache.get("ssbp:uuid_list");
        if (UUIDs != null) {
            mUuidMap = new HashMap<String, String>();
            for (String key: UUIDs) {
                if (key != null) {
                    key = key.toLowerCase();
                    mUuidMap.put(key, key);
                }
            }
        }
        // The scanner receives the UUIDs before startBeaconScan so the scan uses the current list.
        mSSBPBeaconScanner.setUUIDs(UUIDs);
        mSSBPBeaconScanner.startBeaconScan();
        mSSBPCache.store("_config:is_started", true);
        startTimerTaskAnalyticNetworkConnection();
        if (isEnableGPS()) {
            startLocationService();
        } else {
            LogUtil.w(TAG, ":: stopLocationService when gps=false");
            stopLocationService();
        }
    }

    /**
     * Not synchronized, unlike scanStart. It clears the started flag, cancels and renews the SSID
     * tasks, empties the UUID filter, disposes the scanner, clears its UUIDs and stops location
     * updates.
     */
    public void scanStop() {
        LogUtil.rawI(TAG, "Stop scan");
        mSSBPCache.store("_config:is_started", false);
        stopTimerTaskAnalyticNetworkConnection();
        mIsScanning = false;
        if (mUuidMap != null) {
            mUuidMap.clear();
        }
        mSSBPBeaconScanner.dispose();
        mSSBPBeaconScanner.setUUIDs(null);
        stopLocationService();

    }

    /**
     * Registers for Wi-Fi scan results each time the SSID list loads successfully in
     * startTimerTaskAnalyticNetworkConnection.
     */
    private void registerWifiScanReceiver() {
        LogUtil.rawI(TAG, ":: register wifi scan receiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mContext.registerReceiver(ssbpWifiScanReceiver, intentFilter);

    }

    /**
     * Called on every network stop, also when the receiver was never registered; Android throws
     * IllegalArgumentException then, which is logged and ignored.
     */
    private void unregisterWifiScanReceiver() {
        LogUtil.rawI(TAG, ":: unregister wifi scan receiver");
        try {
            mContext.unregisterReceiver(ssbpWifiScanReceiver);
        } catch (IllegalArgumentException ex) {
            LogUtil.rawI(TAG, ex.getMessage());
        }
    }

    /**
     * Stores the interval as a string parameter. Passing sysParam false makes later
     * checkSystemParamConfig calls ignore the server's value for this key. Example: (30, false)
     * stores "30", and it stays 30 after the next server refresh.
     */
    public void setBeaconOfferHandlingInterval(int interval, boolean sysParam) {
        sysParamOfferHandlingInterval = sysParam;
        SSBPSystemParamValue.get("OfferHandlingInterval").apply(mContext, interval + "");
    }

    /**
     * Getters below cast the stored parameter to int or boolean, so each key must hold a value of
     * that type.
     */
    public int getBeaconOfferHandlingInterval() {
        return (int) SSBPSystemParamValue.get("OfferHandlingInterval").getValue(mContext);
    }

    public void setBeaconOfferInterval(int interval, boolean sysParam) {
        sysParamBeaconOfferHandlingInterval = sysParam;
        SSBPSystemParamValue.get("OfferRequestInterval").apply(mContext, interval + "");
    }

    public int getBeaconOfferRequestInterval() {
        return (int) SSBPSystemParamValue.get("OfferRequestInterval").getValue(mContext);
    }

    public void setGlobalOfferHandlingInterval(int interval, boolean sysParam) {
        sysParamGlobalOfferHandlingInterval = sysParam;
        SSBPSystemParamValue.get("OfferHandlingGlobalInterval").apply(mContext, interval + "");
    }


    public int getBeaconOfferHandlingGlobalInterval() {
        return (int) SSBPSystemParamValue.get("OfferHandlingGlobalInterval").getValue(mContext);
    }

    /**
     * Values of 0 or less come back as 1.
     */
    public int getBeaconOfferRequestGlobalInterval() {
        int value = (int) SSBPSystemParamValue.get("OfferRequestGlobalInterval").getValue(mContext);
        // at least 1
        return value < 1 ? 1 : value;
    }

    public int getGpsOfferHandlingInterval() {
        return (int) SSBPSystemParamValue.get("GpsOfferHandlingInterval").getValue(mContext);
    }

    public int getGpsOfferRequestInterval() {
        return (int) SSBPSystemParamValue.get("GpsOfferRequestInterval").getValue(mContext);
    }

    public int getGpsOfferHandlingGlobalInterval() {
        return (int) SSBPSystemParamValue.get("GpsOfferHandlingGlobalInterval").getValue(mContext);
    }

    public int getGpsOfferRequestGlobalInterval() {
        return (int) SSBPSystemParamValue.get("GpsOfferRequestGlobalInterval").getValue(mContext);
    }

    /**
     * Minutes; startLocationService turns it into milliseconds for the location request interval.
     */
    public int getGPSInterval() {
        return (int) SSBPSystemParamValue.get("GetGpsInterval").getValue(mContext);
    }

    public int getSSIDOfferHandlingInterval() {
        return (int) SSBPSystemParamValue.get("SsidOfferHandlingInterval").getValue(mContext);
    }

    public int getSSIDOfferRequestInterval() {
        return (int) SSBPSystemParamValue.get("SsidOfferRequestInterval").getValue(mContext);
    }

    public int getSSIDOfferHandlingGlobalInterval() {
        return (int) SSBPSystemParamValue.get("SsidOfferHandlingGlobalInterval").getValue(mContext);
    }

    public int getSSIDOfferRequestGlobalInterval() {
        return (int) SSBPSystemParamValue.get("SsidOfferRequestGlobalInterval").getValue(mContext);
    }

    /**
     * Decides in scanStart whether location updates start, and in calcHeadingMagAcc whether
     * declination is added to the heading.
     */
    public boolean isEnableGPS() {
        return (boolean) SSBPSystemParamValue.get("GetGpsEnable").getValue(mContext);
    }

    public boolean isEnableSSID() {
        return (boolean) SSBPSystemParamValue.get("GetSsidEnable").getValue(mContext);
    }

    public int getCouponRequestInterval() {
        return (int) SSBPSystemParamValue.get("CouponRequestInterval").getValue(mContext);
    }

    public int getCouponRequestEnable() {
        return (int) SSBPSystemParamValue.get("CouponPocketEnable").getValue(mContext);
    }

    /**
     * Stored in the cache; scanStart refuses to scan while it is false.
     */
    public void setDetectBeacon(final boolean detect) {
        mSSBPCache.store("_config:detect_beacon", detect);
    }

    public boolean getDetectBeacon() {
        // Defaults to true when the value has never been set.
        return mSSBPCache.getBoolean("_config:detect_beacon", true);
    }

    /**
     * Merges a scan reading with the stored beacon and applies it to each scanner region whose
     * identifier equals the reading's UUID. Returns null when the scanner has no regions, and
     * otherwise the stored or newly built beacon, whether or not any region matched. A beacon not
     * yet stored is built from the reading and marked for saving, so it goes through addBeacon
     * when a region matches.
     */
    private TSsbpBeacon checkBeaconRegion(SSBPBeaconColumn beaconColumn, List<SSBPRegionInfo> regionChangedList, boolean changeNearest) {
        TSsbpBeacon ssbpBeacon = getTSsbpBeacon(beaconColumn);
        boolean isUpdate = false;
        List<SSBPRegionInfo> targetRegionInfos = mSSBPBeaconScanner.getRegionInfos();
        if (ssbpBeacon == null) {
            isUpdate = true;
            ssbpBeacon = new TSsbpBeacon();
            if (targetRegionInfos != null) {
                // A new beacon's _id is set to the current number of regions.
                ssbpBeacon._id = targetRegionInfos.size();
            }
            ssbpBeacon.uuid = beaconColumn.uuid;
            ssbpBeacon.major = beaconColumn.major;
            ssbpBeacon.minor = beaconColumn.minor;
            ssbpBeacon.rssi = (int) beaconColumn.rssi;
            ssbpBeacon.proximity = beaconColumn.getProximity();
            ssbpBeacon.beaconName = beaconColumn.localName;
            // Without a battery-level packet, the new beacon's batteryLevel is filled from
            // batteryStatus.
            if (beaconColumn.isBatteryLevelPacket) {
                ssbpBeacon.batteryLevel = beaconColumn.batteryLevel;
            }else {
                ssbpBeacon.batteryLevel = beaconColumn.batteryStatus;
            }
            ssbpBeacon.batteryStatus = beaconColumn.batteryStatus;
            ssbpBeacon.distance = beaconColumn.distance;
            ssbpBeacon.txPower = beaconColumn.power;
        }else {
            // For a stored beacon only the battery level (from a level packet) and txPower are
            // refreshed here; proximity and distance change below only when proximity differs.
            if (beaconColumn.isBatteryLevelPacket) {
                ssbpBeacon.batteryLevel = beaconColumn.batteryLevel;
            }
            ssbpBeacon.txPower = beaconColumn.power;
        }
        // true from didExit and false from didRangeBeacon; it stamps lastDetected and allows the
        // ssbpScannerChangeBeacon callback.
        if (changeNearest) {
            ssbpBeacon.lastDetected = System.currentTimeMillis();
        }
        if (targetRegionInfos != null && !targetRegionInfos.isEmpty()) {
            for (SSBPRegionInfo regionInfo : targetRegionInfos) {
                // Beacon is found in any of the monitoring regions client wants
                if (!TextUtils.isEmpty(regionInfo.identifier) && TextUtils.equals(regionInfo.identifier, beaconColumn.uuid)) {
                    // The rename stays in memory only: addBeacon applies the same UUID filter and
                    // will not store this beacon.
                    if (mUuidMap != null && beaconColumn.uuid != null && !mUuidMap.containsKey(beaconColumn.uuid.toLowerCase())) {
                        ssbpBeacon.beaconName = "Excluded beacon";
                    }
                    // A proximity change marks the beacon for saving and sets proximityChange.
                    if (ssbpBeacon.proximity != beaconColumn.getProximity()) {
                        isUpdate = true;
                        ssbpBeacon.proximity = beaconColumn.getProximity();
                        ssbpBeacon.distance = beaconColumn.distance;
                        if (beaconColumn.isBatteryLevelPacket) {
                            ssbpBeacon.batteryLevel = beaconColumn.batteryLevel;
                        }
                        ssbpBeacon.batteryStatus = beaconColumn.batteryStatus;
                        ssbpBeacon.txPower = beaconColumn.power;
                        ssbpBeacon.proximityChange = true;
                    }
                    // These writes change the scanner's own region object, so the scanner sees the
                    // latest beacon in the region.
                    regionInfo.beaconId = ssbpBeacon.beaconId;
                    regionInfo.proximity = beaconColumn.proximity;
                    regionInfo.uuid = beaconColumn.uuid;
                    regionInfo.major = beaconColumn.major;
                    regionInfo.minor = beaconColumn.minor;
                    // When checkNearestBeacon returns true, the listener is given the region's
                    // nearestBeaconId.
                    if (regionInfo.checkNearestBeacon()) {
                        if (mListener != null) {
                            mListener.ssbpScannerChangeNearest(regionInfo.nearestBeaconId);
                        }
                    }
                    if (isUpdate) {

                        addBeacon(ssbpBeacon);
                        if (mListener != null && changeNearest) {
                            mListener.ssbpScannerChangeBeacon(regionInfo);
                        }
                    }
                    if (regionChangedList != null) {
                        // A copy is added so later changes to the scanner's region object do not
                        // alter what the listener receives; didExit passes null and gets no list.
                        regionChangedList.add(regionInfo.copy());
                    }
                }
            }
        }else {
            return null;
        }
        return ssbpBeacon;
    }

    @Deprecated
    private void checkBeacon(TSsbpBeacon tmpBeacon, SSBPBeaconColumn beaconColumn) {
        if (tmpBeacon == null) {
            return;
        }
        String dateString = SSBPUtility.makeLocaleDateTimeToString(new Date());
        String text = String.format(Locale.getDefault(), "hit Beacon(%s) - %s", tmpBeacon.beaconId, dateString);
    }

    /**
     * Returns null for a null column and otherwise the stored beacon with the same UUID, major and
     * minor, or whatever the helper returns when none matches.
     */
    private TSsbpBeacon getTSsbpBeacon(SSBPBeaconColumn beaconColumn) {
        if (beaconColumn == null) {
            return null;
        }
        return SsbpBeaconDbHelper.getInstance(mContext).findByBeacon(beaconColumn.uuid, beaconColumn.major, beaconColumn.minor);
    }

    /**
     * Returns true and stamps the action's used time once the wait has passed, or when the beacon
     * has no action record yet. Example: waitTime 60, last used 10:00:00 UTC; at 10:00:59 the due
     * time 10:01:00 is still ahead, so false; at 10:01:00 it returns true. Beacons with
     * "nonInterval" wait minInterval (10 s). actions must be non-null.
     */
    @Deprecated
    private boolean checkInterval(TSsbpBeacon ssbpBeacon) {
        if (ssbpBeacon == null) {
            return false;
        }
        boolean nonInterval = Arrays.asList(ssbpBeacon.actions.split(",")).contains("nonInterval");

        TSsbpBeaconAction ssbpBeaconAction = SsbpBeaconActionDbHelper.getInstance(mContext).findByBeaconID(ssbpBeacon.beaconId);
        Date today = new Date();
        String todayDateString = SSBPUtility.makeUTCDateTimeToString(today);
        if (ssbpBeaconAction != null) {
            // Starting from now means an unparsable used date counts as due at once.
            long diff = today.getTime();
            Date lastUsed = SSBPUtility.makeUTCDateTimeFromString(ssbpBeaconAction.used);
            if (lastUsed != null) {
                diff = lastUsed.getTime() + (waitTime * 1000);
                // Non-interval beacons only wait the minimum interval
                if (nonInterval) {
                    diff = lastUsed.getTime() + (minInterval * 1000);
                }
            }
            if (diff <= today.getTime()) {
                ssbpBeaconAction.used = todayDateString;
                SsbpBeaconActionDbHelper.getInstance(mContext).update(ssbpBeaconAction);
                return true;
            }
            return false;
        } else {
            ssbpBeaconAction = new TSsbpBeaconAction();
            ssbpBeaconAction.beaconId = ssbpBeacon.beaconId;
            ssbpBeaconAction.used = todayDateString;
            // A first-time record gets status -1 for "nonInterval" beacons and 0 for others.
            if (nonInterval) {
                ssbpBeaconAction.status = -1;
            }else {
                ssbpBeaconAction.status = 0;
            }
            SsbpBeaconActionDbHelper.getInstance(mContext).add(ssbpBeaconAction);
            return true;
        }
    }

    /**
     * Get advertisement info from api
     *
     * @param tmpBeacon ssbp beacon
     * @param adsType   ads type
     * @param size      ads size
     * @param response  implement callback
     */
    public void getAdvertisement(
            TSsbpBeacon tmpBeacon,
            String adsType,
            String size,
            final SSBPAdsManager.SSBPAdsResponse response) {
        String beaconId = null;
        String uuid = null;
        String majorStr = null;
        String minorStr = null;
        // With no beacon, the request is sent with null IDs and proximity -1.
        int proximity = -1;

        if (tmpBeacon != null) {
            beaconId = tmpBeacon.beaconId;
            uuid = tmpBeacon.uuid;
            majorStr = tmpBeacon.major;
            minorStr = tmpBeacon.minor;
            proximity = tmpBeacon.proximity;
        }

        // The result type picks which argument of onAds is filled: an SSBPAdTag, a String, or
        // anything else cast to a List. A cast failure or a non-RESULT event gives all three as
        // null. The beacon passed in is handed back on every path.
        mSSBPManager.getAdvertisement(
            beaconId,
            uuid,
            majorStr,
            minorStr,
            proximity,
            adsType,
            size,
            new SSBPEventListener() {
            @Override
            public void result(SSBPEvent event) {
                SSBPEventType type = event.getType();
                if (SSBPEventType.RESULT == type) {
                    try {
                        if (event.getObject() instanceof SSBPAdTag) {
                            SSBPAdTag ad = (SSBPAdTag) event.getObject();
                            if (response != null) {
                                response.onAds(null, ad, null, tmpBeacon);
                            }
                        } else if (event.getObject() instanceof String) {
                            String ad = (String) event.getObject();
                            if (response != null) {
                                response.onAds(null, null, ad, tmpBeacon);
                            }
                        } else {
                            List ads = (List) event.getObject();
                            if (response != null) {
                                response.onAds(ads, null, null, tmpBeacon);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (response != null) {
                            response.onAds(null, null, null, tmpBeacon);
                        }
                    }
                } else {
                    if (response != null) {
                        response.onAds(null, null, null, tmpBeacon);
                    }
                }
            }
        });
    }

    /**
     * Get push ads info from api
     *
     * @param pushID   Push identifier
     * @param adsType ads type
     * @param size     ads size
     * @param response implement callback
     */
    public void getPushAd(
            String pushID,
            String adsType,
            String size,
            final SSBPAdsManager.SSBPAdsResponse response) {
        LogUtil.e(TAG, "getPushAd - adsType=" + adsType + " - size=" + size);
        // Same dispatch as getAdvertisement, except the beacon argument of onAds is always null.
        mSSBPManager.getPushAd(
            pushID,
            adsType,
            size,
            new SSBPEventListener() {
            @Override
            public void result(SSBPEvent event) {
                SSBPEventType type = event.getType();
                if (SSBPEventType.RESULT == type) {
                    try {
                        if (event.getObject() instanceof SSBPAdTag) {
                            SSBPAdTag ad = (SSBPAdTag) event.getObject();
                            if (response != null) {
                                response.onAds(null, ad, null, null);
                            }
                        } else if (event.getObject() instanceof String) {
                            String ad = (String) event.getObject();
                            if (response != null) {
                                response.onAds(null, null, ad, null);
                            }
                        } else {
                            List ads = (List) event.getObject();
                            if (response != null) {
                                response.onAds(ads, null, null, null);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (response != null) {
                            response.onAds(null, null, null, null);
                        }
                    }
                } else {
                    if (response != null) {
                        response.onAds(null, null, null, null);
                    }
                }
            }
        });
    }

    /**
     * Get push campaigns from api
     *
     * @param pushID    Push identifier
     */
    public void getPushCampaign(String pushID) {
        LogUtil.e(TAG, "getPushCampaign");
        // Offer links are rewritten the same way as in getOffers. Unlike getOffers, a failure or a
        // non-RESULT event produces no callback at all.
        mSSBPManager.getPushCampaign(pushID, new SSBPEventListener() {
            @Override
            public void result(SSBPEvent event) {
                SSBPEventType type = event.getType();
                if (SSBPEventType.RESULT == type) {
                    try {
                        @SuppressWarnings("unchecked")
                        List<SSBPOffer> resultList = (List<SSBPOffer>) event.getObject();
                        String mapPath = (String) SSBPSystemParamValue.get(":offer_path").getValue(mContext);
                        if (!TextUtils.isEmpty(mapPath)) {
                            for (SSBPOffer offer : resultList) {
                                for (SSBPStore store : offer.getOfferLinks()) {
                                    try {
                                        String encodeValue = SSBPNetUtility.stringByAddingPercentEscapesUsingEncoding(
                                                mapPath + store.getValue(), "UTF-8");
                                        store.setValue(encodeValue);
                                    } catch (Exception e) {
                                        // keep the unencoded value
                                    }
                                }
                            }
                        }
                        if (mListener != null) {
                            mListener.ssbpScannerPushCampaign(resultList);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Report the tapping for ads
     */
    public void addAdTapLogs(String tagId, int appStoreId, final SSBPListener<Boolean> listener) {
        // Reports true to the listener for a RESULT event and false for any other event type.
        if (useAdsLog) {
            mSSBPManager.addAdTapLogs(
                tagId,
                appStoreId,
                new SSBPEventListener() {
                @Override
                public void result(SSBPEvent event) {
                    SSBPEventType type = event.getType();
                    if (SSBPEventType.RESULT == type) {
                        if (listener != null) {
                            listener.onMyListener(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onMyListener(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Upload the app launch log to api
     */
    public void addLaunchLogs() {
        if (useLaunchLog) {
            // The result is ignored.
            mSSBPManager.addAppLaunchLogs(new SSBPEventListener() {
                @Override
                public void result(SSBPEvent event) {
                }
            });
        }
    }

    /**
     * The beacon's fields are read for logging before the request, so a null beacon throws
     * NullPointerException. In the callback, links are prefixed with ":offer_path" and
     * percent-encoded as in getOffers before the listener gets the list and the beacon.
     */
    @Deprecated
    public void getBeaconOffers(final TSsbpBeacon tSsbpBeacon) {
        LogUtil.i("getBeaconOffers - beaconId=" + tSsbpBeacon.beaconId
                + " - uuId=" + tSsbpBeacon.uuid
                + " - major=" + tSsbpBeacon.major
                + " - minor=" + tSsbpBeacon.minor
                + " - proximity=" + tSsbpBeacon.proximity);
        mSSBPManager.getBeaconOffers(
            tSsbpBeacon.beaconId,
            tSsbpBeacon.uuid,
            tSsbpBeacon.major,
            tSsbpBeacon.minor,
            tSsbpBeacon.proximity,
            resultList -> {
            String mapPath = (String) SSBPSystemParamValue.get(":offer_path").getValue(mContext);
            if (!TextUtils.isEmpty(mapPath)) {
                for (SSBPOffer offer : resultList) {
                    for (SSBPStore store : offer.getOfferLinks()) {
                        try {
                            String encodeValue = SSBPNetUtility.stringByAddingPercentEscapesUsingEncoding(mapPath + store.getValue(), "UTF-8");
                            store.setValue(encodeValue);
                        } catch (Exception e) {
                            // keep the unencoded value
                        }
                    }
                }
            }
            if (mListener != null) {
                mListener.ssbpScannerHitBeaconOffers(resultList, tSsbpBeacon);
            }
        });
    }

    /**
     * Sends the cached "ssbp:uuid_list_version" with the request. Any non-null response reports
     * initialization success; a null response reports failure. Both reach only a registered
     * listener.
     */
    public void getUuIds() {
        String uuIdVersion = (String)mSSBPCache.get("ssbp:uuid_list_version");
        mSSBPManager.getUUIDs(uuIdVersion,
            response -> {
            if (response != null) {
                if (mListener != null) {
                    mListener.onSSBPSdkInitialized(true);
                }
            } else {
                if (mListener != null) {
                    mListener.onSSBPSdkInitialized(false);
                    LogUtil.rawW(TAG, "[onSSBPSdkInitialized] has failed ::: getUuIds was null");
                }
            }
        });
    }

    /*****
     *
     * Location service
     *
     ****/

    public void startLocationService() {
        // Does nothing without coarse location permission. Example: "GetGpsInterval" of 5 gives
        // 300000 ms for both the normal and fastest interval. The product is computed in int
        // before widening to long, so only values up to 35791 minutes fit.
        if (checkPermission()) {
            long intervalMilliSecond = getGPSInterval() * 60 * 1000;
            LocationOptions locationOptions = new LocationOptions.Builder()
                    .setInterval(intervalMilliSecond)
                    .setFastestInterval(intervalMilliSecond)
                    .build();
            // Existing requests are removed first so repeated starts do not stack location
            // callbacks.
            LocationEngineManager.getInstance(mContext)
                    .removeLAllRequest()
                    .setLocationOptions(mContext, locationOptions)
                    .startRealTimeLocation(location -> {
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();

                            altitude = location.getAltitude();
                            accuracy = location.getAccuracy();
                            // Declination depends on position, altitude and time, so it is
                            // recomputed on every fix.
                            GeomagneticField geomagneticField = new GeomagneticField(latitude.floatValue(), longitude.floatValue(), altitude.floatValue(), new Date().getTime());
                            declination = geomagneticField.getDeclination();

                            if (mListener != null) {
                                mListener.ssbpScannerLocation(true);
                                mListener.onGPSLocationUpdated(location);
                            }
                            // Every fix is logged, even when no listener is registered.
                            storeGPSTracking(location);
                            LogUtil.rawI(TAG, "[ProcessId= %s]:[Location updated= %s]", android.os.Process.myPid(), location.toString());
                        } else {
                            LogUtil.rawW(TAG, "Location updated null");
                        }
                    });
            // Runs on every start. If the current task is already scheduled, Timer throws
            // IllegalStateException, which schedulePeriodicGpsTracking catches and logs;
            // stopLocationService renews the task so a later start can schedule it.
            schedulePeriodicGpsTracking();
        }
    }

    /**
     * Six decimals in the device locale, so the decimal separator follows that locale.
     */
    private String format(double d) {
        return String.format(Locale.getDefault(), "%.6f", d);
    }

    /**
     * Appends the fix to the cached "ssbp:gps_location_logs" list, stores the list again as JSON,
     * then syncs when the list size reaches "GpsLogSendIntervalCount" or the task's own interval
     * check passes. Example: threshold 10 and nine stored records; the tenth fix triggers sync.
     */
    private void storeGPSTracking(Location location) {
        if (location == null) {
            return;
        }
        String date = SSBPUtility.makeUTCDateToString(new Date());
        SSBPGPSInfo fence = new SSBPGPSInfo(
                format(location.getLatitude()),
                format(location.getLongitude()),
                format(location.getAccuracy()),
                date
        );
        List<SSBPGPSInfo> gpsInfoList = (List<SSBPGPSInfo>) mSSBPCache
                .get("ssbp:gps_location_logs");
        if (gpsInfoList == null) {
            gpsInfoList = new ArrayList<>();
        }
        gpsInfoList.add(fence);
        mSSBPCache.storeJson("ssbp:gps_location_logs", gpsInfoList);
        LogUtil.rawI(TAG, "SendGPSLog: add gps record. current size: " + gpsInfoList.size());
        int thresholdCount = (int) SSBPSystemParamValue
                .get("GpsLogSendIntervalCount")
                .getValue(mContext);
        LogUtil.rawI(TAG, "GPS Tracking :: [gpsLogThresholdCount = %s], [size = %s]", thresholdCount, gpsInfoList.size());
        if (gpsInfoList.size() >= thresholdCount || mSyncGPSLocationTask.checkGpsLogsIntervalMin()){
            mSyncGPSLocationTask.sync();
        }
    }

    /**
     * Minutes to milliseconds, first run immediately: 15 minutes gives 900000 ms. A period of zero
     * or less makes Timer throw IllegalArgumentException, which this catch does not cover.
     */
    private void schedulePeriodicGpsTracking() {
        int periodTime = (int) SSBPSystemParamValue.get("GpsLogSendIntervalMin").getValue(mContext) * 60 * 1000;
        try {
            getSyncTimer().scheduleAtFixedRate(mSyncGPSLocationTask, 0, periodTime);
            LogUtil.rawI(TAG, "Schedule SyncGPS Location Task :: [Period= %s]", periodTime);
        } catch (IllegalStateException ex) {
            LogUtil.rawW(TAG, "SyncGPSLocationTask error :: [error= %s]", ex.getMessage());
        }
    }

    /**
     * Cancels the task before renewing it, so a run already scheduled on the Timer stops and the
     * new task can be scheduled later.
     */
    public void stopLocationService() {
        if (LocationEngineManager.getInstance(mContext) != null) {
            LocationEngineManager.getInstance(mContext).stop();
        }
        mSyncGPSLocationTask.cancel();
        renewGPSSyncTask();
    }

    /*****
     *
     * Network service
     *
     ****/

    private void startTimerTaskAnalyticNetworkConnection() {
        if (isEnableSSID()) {
            mSSBPManager.getSSIDs(result -> {
                if (result) {
                    registerWifiScanReceiver();
                    // Task 1 - [GET]
                    int timePeriod1 = (int) SSBPSystemParamValue
                            .get("GetSsidInterval")
                            .getValue(mContext) * 60 * 1000;
                    try {
                        getSyncTimer().scheduleAtFixedRate(mGetNetworkInfoTask, 0, timePeriod1);
                        LogUtil.rawI(TAG, "SSID Schedule sync network [GET] task :: [Period= %s]", timePeriod1);
                    } catch (IllegalStateException ex) {
                        LogUtil.rawW(TAG, "SSID Sync network connection error :: [error= %s]", ex.getMessage());
                    }
                }
            });
        } else {
            // stop schedule
            stopTimerTaskAnalyticNetworkConnection();
        }
    }

    /**
     * Schedules the self-trigger task and the POST task, both with a 1 s first delay. The
     * self-trigger period is the SSID global handling interval when above zero, otherwise the
     * request interval, in minutes. Example: request 5 and global 0 gives 300000 ms; global 3
     * gives 180000 ms. The POST task is scheduled even when the self-trigger one is not.
     */
    public void startScheduleSyncSsids() {
        // Task 2 - [POST] and [SELF_TRIGGER_POST]
        int timePeriod2 = (int) SSBPSystemParamValue.get("SsidLogSendIntervalMin").getValue(mContext);
        try {
            int periodSelfTrigger = getSSIDOfferRequestInterval();
            if (getSSIDOfferHandlingGlobalInterval() > 0) {
                periodSelfTrigger = getSSIDOfferHandlingGlobalInterval();
            }
            periodSelfTrigger *= 60 * 1000;
            if (periodSelfTrigger > 0) {
                // Self - Trigger api call: getSSIDOfferRequestInterval
                // getSSIDOfferHandlingGlobalInterval takes more priority if getSSIDOfferHandlingGlobalInterval > 0
                getSyncTimer().scheduleAtFixedRate(mSelfTriggerNetworkInfoTask, 1000, periodSelfTrigger);
                LogUtil.rawI(TAG, "SSID Schedule sync network [SELF_TRIGGER] task :: [Period= %s]", periodSelfTrigger);
            } else {
                LogUtil.rawI(TAG, "SSID Schedule sync network cancel due to periodSelfTrigger <= 0");
            }
            timePeriod2 *= 60 * 1000;
            // A "SsidLogSendIntervalMin" of zero or less makes Timer throw
            // IllegalArgumentException, which the catch below does not handle.
            getSyncTimer().scheduleAtFixedRate(mPostNetworkInfoTask, 1000, timePeriod2);
            LogUtil.rawI(TAG, "SSID Schedule sync network [POST] task :: [Period= %s]", timePeriod2);
        } catch (IllegalStateException ex) {
            LogUtil.rawW(TAG, "SSID Sync network 2 connection error :: [error= %s]", ex.getMessage());
        }
    }

    /**
     * Cancels all three SSID tasks, resets the receiver's schedule flag, builds fresh tasks and
     * unregisters the receiver; the fresh tasks are needed because cancelled ones cannot be
     * scheduled again.
     */
    private void stopTimerTaskAnalyticNetworkConnection() {
        mSelfTriggerNetworkInfoTask.cancel();
        mGetNetworkInfoTask.cancel();
        mPostNetworkInfoTask.cancel();
        ssbpWifiScanReceiver.hasStartScheduleSyncNetwork = false;
        renewSSIDSyncTask();
        unregisterWifiScanReceiver();
    }

    /**
     *
     * @param event event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings the sensor marks as unreliable leave both headings unchanged.
        if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            return;
        }
        if (isHeading) {
            calcHeadingMagAcc(event);
        } else {
            magneticHeading = 0.0;
            trueHeading = 0.0;
        }
    }

    /**
     * Filters the reading, builds a rotation matrix from gravity and magnetic field, remaps it for
     * the display rotation, and takes the azimuth as the magnetic heading. Example: azimuth -30
     * gives 330; with GPS enabled and declination -7, the true heading is 323, and 355 plus 10
     * wraps to 5.
     */
    private void calcHeadingMagAcc(SensorEvent event) {
        // Low-pass filter the latest accelerometer and magnetometer readings.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticValues = lowPass(event.values.clone(), magneticValues);
                break;
            case Sensor.TYPE_ACCELEROMETER:
                accelerometerValues = lowPass(event.values.clone(), accelerometerValues);
                break;
            default:
                break;
        }
        // getRotationMatrix fills its first array with the rotation matrix and its second with the
        // inclination matrix, so the first array is the one remapped below.
        final float[] rotationMatrixFromVector = new float[16];
        final float[] rotationMatrix = new float[16];
        boolean success = false;

        // lowPass returns its input when the state is null, so after filtering neither array is
        // null.
        if (magneticValues != null && accelerometerValues != null) {
            // Rotation matrix based on current readings from accelerometer and magnetometer.
            success = SensorManager.getRotationMatrix(rotationMatrixFromVector, rotationMatrix,
                    accelerometerValues, magneticValues);

            // Express the updated rotation matrix as three orientation angles.
            if (success) {
                final float[] adjustedRotationMatrix = new float[16];
                // The display rotation decides how device axes map to screen axes, so the heading
                // matches the screen's top edge.
                int rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

                // Remap rotationMatrix according to the display rotation.
                // axisX, axisY, adjustedRotationMatrix
                switch (rotation) {
                    case Surface.ROTATION_0: // portrait
                        SensorManager.remapCoordinateSystem(rotationMatrixFromVector,
                                SensorManager.AXIS_X, SensorManager.AXIS_Y,
                                adjustedRotationMatrix);
                        break;

                    case Surface.ROTATION_90: // landscape left
                        SensorManager.remapCoordinateSystem(rotationMatrixFromVector,
                                SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X,
                                adjustedRotationMatrix);
                        break;

                    case Surface.ROTATION_270: // landscape right
                        SensorManager.remapCoordinateSystem(rotationMatrixFromVector,
                                SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X,
                                adjustedRotationMatrix);
                        break;

                    case Surface.ROTATION_180: // landscape down
                        SensorManager.remapCoordinateSystem(rotationMatrixFromVector,
                                SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y,
                                adjustedRotationMatrix);
                        break;
                }
                SensorManager.getOrientation(adjustedRotationMatrix, orientationValues);
                double pitch = Math.toDegrees(orientationValues[1]);
                double roll = Math.toDegrees(orientationValues[2]);
                double azimuth = (float) Math.toDegrees(orientationValues[0]);
                magneticHeading = azimuth % 360;
                // Normalise the heading into [0, 360).
                if (magneticHeading < 0) {
                    magneticHeading += 360;
                }
                if (isEnableGPS()) {
                    trueHeading = magneticHeading + declination;
                } else {
                    trueHeading = magneticHeading;
                }
                trueHeading = trueHeading % 360;
                if (trueHeading < 0) {
                    trueHeading += 360;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // not implement yet
    }

    /**
     * True when a running process named like the app's package has foreground importance; false
     * when none does, when the list is null, or when any exception is thrown.
     */
    public boolean checkForeground() {
        try {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
            if (tasks != null)
            for (ActivityManager.RunningAppProcessInfo task : tasks) {
                if (task != null && task.processName.equalsIgnoreCase(mContext.getPackageName()) && task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Moves each output value a quarter of the way toward the input and returns the same array.
     * Example: previous 10 and input 20 give 12.5.
     */
    private float[] lowPass(float[] input, float[] output) {
        if (output == null) return input;
        for (int i = 0; i < input.length; i++) {
            output[i] = output[i] + 0.25F * (input[i] - output[i]);
        }
        return output;
    }

    /**
     * Six decimals in the device locale; null before the first fix.
     */
    public String getLatitude() {
        if (latitude == null) {
            return null;
        }
        return String.format(Locale.getDefault(), "%.6f", latitude);
    }

    public String getLongitude() {
        if (longitude == null) {
            return null;
        }
        return String.format(Locale.getDefault(), "%.6f", longitude);
    }

    public String getAccuracy() {
        if (accuracy == null) return null;
        return String.format(Locale.getDefault(), "%.6f", accuracy);
    }

    /**
     * Stores the settings and enables check-in without starting the check-out loop; didRangeBeacon
     * starts it after the first beacon checks in.
     */
    public void enableCheckInOut(SSBPSdkIF.CheckInProximity checkInProximity, int checkOutInterval,
                                 SSBPCheckInOutListener checkInOutListener) {
        LogUtil.rawV(TAG, "enableCheckInOut");
        mCheckInProximity = checkInProximity;
        mCheckOutInterval = checkOutInterval;
        mCheckInOutListener = checkInOutListener;
        mbCheckInOutEnabled = true;
    }

    /**
     * Clears the flags and listener, empties the checked-in map, and removes every pending
     * check-out Runnable, so no check-out callback arrives after this.
     */
    public void disableCheckInOut() {
        LogUtil.rawV(TAG, "disableCheckInOut");
        mbCheckInOutEnabled = false;
        mbStartCheckOutTimer = false;
        mCheckInOutListener = null;
        synchronized (mCheckedInBeaconListMap){
            mCheckedInBeaconListMap.clear();
        }
        if (mCheckOutHandler != null) {
            mCheckOutHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    /**
     * The Handler is created on the calling thread, so that thread needs a Looper. The first check
     * runs after mCheckOutInterval seconds and later ones at getCheckOutRepeatInterval. Example:
     * 600 s gives a first check at 600 s, then one every 150 s.
     */
    private void startCheckOutTimer() {
        if (mbCheckInOutEnabled && !mCheckedInBeaconListMap.isEmpty()) {
            // Run TimerTask to check all beacons in mCheckedInBeaconListMap are still being scanned
            mbStartCheckOutTimer = true;
            mCheckOutHandler = new Handler();
            final Runnable checkOutRunnable = new Runnable() {
                public void run() {

                    LogUtil.d(TAG, "Check-Out: startCheckOutTimer : Starting timer task!!!");
                    // Allow only for one thread at a time
                    if (!mCheckedInBeaconListMap.isEmpty()) {
                        Iterator<Map.Entry<String, TSsbpBeacon>> iterator = mCheckedInBeaconListMap.entrySet().iterator();
                        synchronized (mCheckedInBeaconListMap) {
                            while (iterator.hasNext()) {
                                TSsbpBeacon oldCheckedInBeacon = iterator.next().getValue();
                                // Elapsed time is divided by 1000 with integer division. Example:
                                // with a 600 s interval, 599.9 s unseen counts as 599 and stays
                                // checked in.
                                long elapsedSinceLastDetection = System.currentTimeMillis() - oldCheckedInBeacon.lastDetected;
                                // If lastDetected is more than configured interval, check out
                                if ((mCheckOutInterval <= (elapsedSinceLastDetection / 1000))) {
                                    LogUtil.i(TAG, "Check-Out: startCheckOutTimer : Beacon not found in scanning for checkout interval." +
                                            " Check-out beacon " + oldCheckedInBeacon.uuid + "_" + oldCheckedInBeacon.major +
                                            "_" + oldCheckedInBeacon.minor);
                                    // Remove from checkinbeacon list
                                    iterator.remove();
                                    if (mCheckInOutListener != null) {
                                        // Do callback for checked out beacon
                                        mCheckInOutListener.ssbpBeaconCheckOut(oldCheckedInBeacon);
                                    }
                                }
                            }
                        }
                    }

                    // The loop ends once check-in is disabled or the map is empty; a later
                    // check-in in didRangeBeacon starts a new loop.
                    if (!mbCheckInOutEnabled || mCheckedInBeaconListMap.isEmpty()) {
                        // Disable flag and don't reschedule CheckOutTask
                        // SDK checkInOut disabled or no more beacons in mCheckedInBeaconList to scan
                        mbStartCheckOutTimer = false;
                    } else {
                        // Increase checkout task invocation until user cancels checkinout
                        mCheckOutHandler.postDelayed(this, getCheckOutRepeatInterval());
                    }

                }
            };

            mCheckOutHandler.postDelayed(checkOutRunnable, mCheckOutInterval * 1000);
        }
    }

    /**
     * Intervals up to 40 s check every 10 s; longer ones every quarter interval truncated to whole
     * seconds. Example: 50 s gives 12.5, truncated to 12, so 12000 ms.
     */
    private long getCheckOutRepeatInterval() {
        // Run checkout timertask at every 25% of checkout time period
        // For e.g for checkout time T10Mins, timer is invoked once in every 2.5 mins
        return mCheckOutInterval <= 40 ? 10000 : ((long) (mCheckOutInterval * 0.25) * 1000L);
    }

    /**
     * Receives the beacon scanner's callbacks. Entering a region switches to ranging, leaving one
     * switches back to monitoring when appropriate, and ranging results drive database updates,
     * listener calls and check-in.
     */
    public class SSBPActionRegionAdapter
            implements SSBPBeaconScan.SSBPBeaconScanListener {

        @Override
        public void didEnter(String proximityUUID, String proximityIdentifier) {
            String enteredDate = SSBPUtility.makeLocaleDateTimeToString(new Date());
            // 内部ログ用
            String text = String.format(Locale.getDefault(), "%sのエリアに入りました - %s", proximityIdentifier, enteredDate);
            LogUtil.rawI(TAG, "Did enter::[proximityUUID= %s]:[identifier= %s]:[Message= %s]",
                    proximityUUID, proximityIdentifier, text);
            // Ranging is needed to receive didRangeBeacon readings for the beacons in the region
            // just entered.
            mSSBPBeaconScanner.setScanType(SSBPBeaconScan.SSBPBeaconScanType.Ranging);
        }

        /**
         * Builds a reading for the exited UUID with major and minor "-1" and Unknown proximity,
         * and runs it through checkBeaconRegion with changeNearest true, so each matching region
         * is set to Unknown and the listener can get ssbpScannerChangeBeacon. Ranging for that
         * UUID then stops, and monitoring resumes when the app is in the background or no regions
         * remain.
         */
        @Override
        public void didExit(String proximityUUID, String proximityIdentifier) {
            String exitDate = SSBPUtility.makeLocaleDateTimeToString(new Date());
            // 内部ログ用
            String text = String.format(Locale.getDefault(), "%sのエリアを出ました - %s", proximityIdentifier, exitDate);
            LogUtil.rawI(TAG, "Did exit::[proximityUUID= %s]:[identifier= %s]:[Message= %s]",
                    proximityUUID, proximityIdentifier, text);
            SSBPBeaconColumn beaconColumn = new SSBPBeaconColumn();
            beaconColumn.uuid = proximityUUID;
            beaconColumn.major = "-1";
            beaconColumn.minor = "-1";
            beaconColumn.proximity = SSBPBeaconColumn.Proximity.Unknown;
            checkBeaconRegion(beaconColumn, null, true);
            mSSBPBeaconScanner.stopRanging(proximityUUID);
            if (!checkForeground()) {
                mSSBPBeaconScanner.setScanType(SSBPBeaconScan.SSBPBeaconScanType.Monitoring);
            } else {
                List<SSBPRegionInfo> targetRegionInfos = mSSBPBeaconScanner.getRegionInfos();
                if (targetRegionInfos == null || targetRegionInfos.size() == 0) {
                    mSSBPBeaconScanner.setScanType(SSBPBeaconScan.SSBPBeaconScanType.Monitoring);
                }
            }
        }

        /**
         * Handles only readings whose UUID is in the filter, so before any filter exists, or after
         * scanStop empties it, nothing is processed. Each handled reading refreshes the stored
         * beacon's battery, rssi, distance and txPower, then goes through checkBeaconRegion. Both
         * listener lists hold the same beacons. A reading with a null UUID throws
         * NullPointerException at the filter check.
         */
        @Override
        public void didRangeBeacon(List<SSBPBeaconColumn> beaconColumns) {
            List<TSsbpBeacon> updateBeaconList = Collections.synchronizedList(new ArrayList<>());
            List<TSsbpBeacon> onListenerList = Collections.synchronizedList(new ArrayList<>());
            List<SSBPRegionInfo> regionChangedList = Collections.synchronizedList(new ArrayList<>());
            LogUtil.rawI(TAG, "Range beacon :: [Number of beacon in range= %s]", beaconColumns.size());

            ArrayList<SSBPBeaconDebugLog> logs = new ArrayList<>();
            // Create log to SSBP server
            logs.add(new SSBPBeaconDebugLog("didRangeBeacon", "Ranging beacon", "Number of beacon in range= " + beaconColumns.size(), "", "", ""));

            for (SSBPBeaconColumn beaconColumn : beaconColumns) {
                if (mUuidMap != null && mUuidMap.containsKey(beaconColumn.uuid.toLowerCase())) {
                    SsbpBeaconDbHelper ssbpBeaconDbHelper = SsbpBeaconDbHelper.getInstance(mContext);
                    TSsbpBeacon beacon = ssbpBeaconDbHelper.findByBeacon(beaconColumn.uuid, beaconColumn.major, beaconColumn.minor);
                    if (beacon != null) {
                        if (beaconColumn.isBatteryLevelPacket) {
                            beacon.batteryLevel = beaconColumn.batteryLevel;
                        }
                        beacon.batteryStatus = beaconColumn.batteryStatus;
                        beacon.rssi = (int)beaconColumn.rssi;
                        beacon.distance = beaconColumn.distance;
                        beacon.txPower = beaconColumn.power;
                        // The stored row is written for every reading of a known beacon, without
                        // comparing old and new values as addBeacon does.
                        ssbpBeaconDbHelper.update(beacon);
                    }
                    LogUtil.rawV(TAG, "Did range beacon :: [uuid= %s]:[major= %s]:[minor= %s]:[batteryStatus= %s]", beaconColumn.uuid, beaconColumn.major, beaconColumn.minor, beaconColumn.batteryStatus);

                    logs.add(new SSBPBeaconDebugLog("didRangeBeacon", "Ranging beacon", "Number of beacon in range= " + beaconColumns.size(), beaconColumn.uuid, beaconColumn.major, beaconColumn.minor));
                    TSsbpBeacon tSsbpBeacon = checkBeaconRegion(beaconColumn, regionChangedList, false);
                    if (tSsbpBeacon != null) {
                        updateBeaconList.add(tSsbpBeacon);
                        onListenerList.add(tSsbpBeacon);
                    }
                }
            }
            // Notify changed and hit beacons.
            if (mListener != null) {
                // Called on every ranging round, also with empty lists.
                mListener.ssbpScannerChangeBeacons(regionChangedList, updateBeaconList);
                mListener.ssbpScannerHitBeacons(onListenerList);
            }
            if (mbCheckInOutEnabled && mCheckInOutListener != null) {
                for (TSsbpBeacon ssbpBeacon: updateBeaconList) {
                    // Unknown proximity never checks in. A new key is stamped, stored and reported
                    // through ssbpBeaconCheckIn; a key already present only refreshes
                    // lastDetected, which is the time the check-out loop measures from.
                    if (ssbpBeacon.proximity != SSBPBeaconColumn.Proximity.Unknown.ordinal() &&
                            ssbpBeacon.proximity <= mCheckInProximity.getProximity()) {
                        TSsbpBeacon oldCheckedInBeacon;
                        synchronized (mCheckedInBeaconListMap) {
                            oldCheckedInBeacon = mCheckedInBeaconListMap.get(ssbpBeacon.uuid + "_" + ssbpBeacon.major + "_" + ssbpBeacon.minor);
                            if (oldCheckedInBeacon == null) {
                                LogUtil.d(TAG,"Check-In : New Beacon CheckIn : " + ssbpBeacon.uuid + "_" + ssbpBeacon.major + "_" + ssbpBeacon.minor);
                                logs.add(new SSBPBeaconDebugLog("didRangeBeacon", "Check-In : New Beacon CheckIn", "UUID/Major/Minor", ssbpBeacon.uuid, ssbpBeacon.major, ssbpBeacon.minor));
                                ssbpBeacon.lastDetected = System.currentTimeMillis();
                                mCheckedInBeaconListMap.put(ssbpBeacon.uuid + "_" + ssbpBeacon.major + "_" + ssbpBeacon.minor, ssbpBeacon);
                                mCheckInOutListener.ssbpBeaconCheckIn(ssbpBeacon);
                            } else {
                                LogUtil.d(TAG, "Check-In: Beacon is already in checked in status. Ignoring.. : " + ssbpBeacon.uuid + "_" + ssbpBeacon.major + "_" + ssbpBeacon.minor);
                                logs.add(new SSBPBeaconDebugLog("didRangeBeacon", "Check-In: Beacon is already in checked in status. Ignoring...", "UUID/Major/Minor", ssbpBeacon.uuid, ssbpBeacon.major, ssbpBeacon.minor));
                                oldCheckedInBeacon.lastDetected = System.currentTimeMillis();
                            }
                        }
                    }
                }
                // Starts the loop only when none is running and at least one beacon is checked in.
                if (!mbStartCheckOutTimer && !mCheckedInBeaconListMap.isEmpty()) {
                    startCheckOutTimer();
                }
            }
            // The debug log list holds at least the summary entry, so it is sent every ranging
            // round, even with no matching beacons.
            SSBPManager.getInstance(mContext).addBeaconDebugLogs(logs);

        }

        @Override
        public void didNotBLE() {
            // Passes the scanner's lack of BLE support on to the listener.
            if (mListener != null) {
                mListener.ssbpScannerDidNotBLE();
            }
        }

        @Override
        public void didNotEnabled() {
            if (mListener != null) {
                mListener.ssbpScannerDidNotEnabled();
            }
        }

        @Override
        public void didStartFailure(String message) {
            // A failed start resets everything scanStop resets, including mIsScanning, so
            // scanStart can try again.
            scanStop();
        }
    }
}
