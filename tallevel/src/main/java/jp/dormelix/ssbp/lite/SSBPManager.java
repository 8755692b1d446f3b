/*
 * Singleton that handles the app's traffic with the SSBP server. It loads device id, push token,
 * locale, MQTT uuid and idfa from SSBPCache, sends them with each request, and replaces the id and
 * uuid from device-info responses. Requests go through SSBPHttpManager with objects from
 * SSBPApiService, or as JSON posts through SSBPNetUtility signed with the cached app key and
 * decrypted secret key. Results come back asynchronously through SSBPEventResult,
 * SSBPEventListener or SSBPResponseListener. Beacon, offer, GPS and SSID logs wait in the cache as
 * JSON lists and are sent in batches of up to 100 records.
 */
package jp.dormelix.ssbp.lite;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.dormelix.ssbp.core.SSBPDateTime;
import jp.dormelix.ssbp.core.SSBPNetUtility;
import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.config.SSBPSystemParamValue;
import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.event.SSBPEvent;
import jp.dormelix.ssbp.core.event.SSBPEventListener;
import jp.dormelix.ssbp.core.event.SSBPEventResult;
import jp.dormelix.ssbp.core.event.SSBPEventType;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPBeaconCoupon;
import jp.dormelix.ssbp.core.model.SSBPBeaconDebugLog;
import jp.dormelix.ssbp.core.model.SSBPBeaconLog;
import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.core.model.SSBPCouponAction;
import jp.dormelix.ssbp.core.model.SSBPCustomerId;
import jp.dormelix.ssbp.core.model.SSBPError;
import jp.dormelix.ssbp.core.model.SSBPLocale;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.core.model.SSBPOfferLog;
import jp.dormelix.ssbp.core.network.Call;
import jp.dormelix.ssbp.core.network.ResultCall;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPHttpManager;
import jp.dormelix.ssbp.core.request.AddCouponLogRequest;
import jp.dormelix.ssbp.core.request.AdsLogRequest;
import jp.dormelix.ssbp.core.request.AdsRequest;
import jp.dormelix.ssbp.core.request.AreaCampaignsRequest;
import jp.dormelix.ssbp.core.request.BeaconCouponRequest;
import jp.dormelix.ssbp.core.request.BeaconOfferRequest;
import jp.dormelix.ssbp.core.request.CouponFRequest;
import jp.dormelix.ssbp.core.request.CouponRequest;
import jp.dormelix.ssbp.core.request.CustomerIdRequest;
import jp.dormelix.ssbp.core.request.GPSOfferRequest;
import jp.dormelix.ssbp.core.request.GetSSIDsRequest;
import jp.dormelix.ssbp.core.request.GpsLocationLogsRequest;
import jp.dormelix.ssbp.core.request.LaunchLogRequest;
import jp.dormelix.ssbp.core.request.OfferLogRequest;
import jp.dormelix.ssbp.core.request.OfferRequest;
import jp.dormelix.ssbp.core.request.SSIDOfferRequest;
import jp.dormelix.ssbp.core.request.SSIDWifiInfoRequest;
import jp.dormelix.ssbp.core.request.UpdateDeviceInfoRequest;
import jp.dormelix.ssbp.core.request.UuIdRequest;
import jp.dormelix.ssbp.core.response.AdsResponse;
import jp.dormelix.ssbp.core.response.BaseResponse;
import jp.dormelix.ssbp.core.response.BeaconCouponObject;
import jp.dormelix.ssbp.core.response.BeaconCouponReponse;
import jp.dormelix.ssbp.core.response.CouponResponse;
import jp.dormelix.ssbp.core.response.CouponfReponse;
import jp.dormelix.ssbp.core.response.DeviceInfoResponse;
import jp.dormelix.ssbp.core.response.LocalesResponse;
import jp.dormelix.ssbp.core.response.OffersResponse;
import jp.dormelix.ssbp.core.response.SSIDsResponse;
import jp.dormelix.ssbp.core.response.SystemParamsResponse;
import jp.dormelix.ssbp.core.response.UuIdResponse;
import jp.dormelix.ssbp.core.scan.SSBPBeaconScan;
import jp.dormelix.ssbp.core.support.DeviceUtils;
import jp.dormelix.ssbp.lite.areacampaign.SSBPAreaCampaignsManager;
import jp.dormelix.ssbp.lite.inject.Injector;
import jp.dormelix.ssbp.lite.listener.SSBPResponseListener;

import org.json.JSONObject;

/**
 * Response handlers run after the call that started them has returned, and several of them write
 * deviceId, mqUUID and localeId. A request built later therefore picks up values that an earlier
 * response stored.
 */
public class SSBPManager implements ISSBPManager {
    private static final String TAG = SSBPManager.class.getSimpleName();
    /**
     * Batch size. Beacon and offer logs pass it to SSBPUtility.divideList. GPS and SSID sends use
     * it as the cut point, so 250 queued GPS logs go out as 100, then 100, then 50.
     */
    private static final Integer SSBP_DEVIDE_RECORD_NUM = 100;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SSBPManager instance = null;
    /**
     * Chosen by checkLocale and persisted under ssbp:locale_id. setLocaleId changes only this
     * field, so that value is lost on restart.
     */
    private String localeId;
    /**
     * Id of the first server locale flagged as default, recomputed by each checkLocale. It is held
     * in memory only; the constructor's cached value is the only one read back.
     */
    private String localeDefault;
    /**
     * Server-assigned id. It starts from the cache and is overwritten on success by
     * updateDeviceInfo and getDeviceInfo, which also persist it.
     */
    private String deviceId;
    private String deviceToken;
    /**
     * UUID from the device-info responses, persisted under ssbp:mqtt_uuid alongside deviceId.
     */
    private String mqUUID;
    /**
     * Field copy put into request builders. getIdfa reads the cache instead; setIdfa writes both,
     * so the two agree when it is the only writer.
     */
    private String idfa;
    private final SSBPHttpManager mSSBPHttpManager;
    private final SSBPNetUtility mSSBPNetUtility;
    private final SSBPCache mSSBPCache;
    private final Context mContext;

    /**
     * In-memory counters that appear only in log and debug text. They start at zero in each
     * process and are never persisted.
     */
    public int TOTAL_LOG_SENT = 0;
    /**
     * Incremented once per addBeaconLog call, whether or not that call sends anything.
     */
    public int TOTAL_LOG_SAVED = 0;

    /**
     * Number of beacon-log batch requests in flight. While it is above zero, addBeaconLog starts
     * no new sends.
     */
    private int mCountSendingAddBeaconLog = 0;

    /**
     * Private so that only getInstance creates the manager. Collaborators are passed in rather
     * than looked up, which keeps the cache, HTTP and network singletons explicit.
     */
    private SSBPManager(Context context, SSBPNetUtility netUtility, SSBPHttpManager httpManager, SSBPCache cache) {
        mSSBPHttpManager = httpManager;
        mSSBPNetUtility = netUtility;
        mSSBPCache = cache;
        // The application context outlives any Activity, so the long-lived singleton holds no
        // screen-scoped context.
        mContext = context.getApplicationContext();

        // Each missing key yields "", so the identity fields start empty, not null, on a fresh
        // install.
        localeId = cache.getString("ssbp:locale_id", "");
        localeDefault = cache.getString("ssbp:locale_default", "");
        deviceId = cache.getString("ssbp:device_id", "");
        deviceToken = cache.getString("ssbp:device_token", "");
        mqUUID = cache.getString("ssbp:mqtt_uuid", "");
        idfa = cache.getString("_config:idfa", "");

        // These Boolean fields are declared further down without initializers, so they would be
        // null. addGPSLogs and addSSIDLogs unbox them, and a null there would throw a
        // NullPointerException.
        gpsLogsSending = false;
        ssidLogsSending = false;
    }

    /**
     * Double-checked locking. Only the first call's context is used; later calls return the same
     * instance and ignore their argument.
     */
    public static SSBPManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SSBPManager.class) {
                if (instance == null) {
                    instance = new SSBPManager(context, SSBPNetUtility.getInstance(), SSBPHttpManager.getInstance(context), SSBPCache.getInstance(context));
                }
            }
        }

        return instance;
    }

    /**
     * Persists the timeout and retry count under fixed keys through SSBPUtility. It returns false
     * only when no context is held, and true once both values are stored.
     */
    public synchronized Boolean setSessionParam(Integer timeOutInterval, Integer retryCount) {
        if (mContext == null) return false;

        SSBPUtility.storeInteger(mContext, timeOutInterval, "TimeoutInterval");
        SSBPUtility.storeInteger(mContext, retryCount, "RetryCount");

        return true;
    }

    /**
     * Appends one log by read-modify-write. It loads the whole cached list, adds the entry,
     * rewrites the list as JSON, then reports the new size as a debug log. It does not send
     * anything itself; addBeaconLog decides when the list goes out.
     */
    public void storeBeaconLog(SSBPBeaconLog beaconLog) {

        // The TypeToken passes the full generic type, so the cached JSON comes back as
        // SSBPBeaconLog objects instead of untyped maps.
        List<SSBPBeaconLog> beaconLogs = (List<SSBPBeaconLog>) mSSBPCache.get("ssbp:beacon_logs", new TypeToken<List<SSBPBeaconLog>>(){}.getType());
        // No list is cached yet (first log, or after clearing), so start an empty one.
        if (beaconLogs == null) {
            beaconLogs = new ArrayList<>();
        }
        beaconLogs.add(beaconLog);


        LogUtil.rawV(TAG, "storeBeaconLog :: [Store Size= %s]", beaconLogs.size());
        mSSBPCache.storeJson("ssbp:beacon_logs", beaconLogs);

        List<SSBPBeaconDebugLog> debugLogs = new ArrayList<>();
        String method = "addBeaconLogs";
        String action = "in function storeBeaconLog";
        String info = "Stored Size= " + beaconLogs.size();
        String major = "";
        String minor = "";
        String uuid = "";
        SSBPBeaconDebugLog debugLog = new SSBPBeaconDebugLog(method, action, info, major, minor, uuid);
        debugLogs.add(debugLog);
        // getInstance returns this same singleton; addBeaconDebugLogs sends only when
        // SendBeaconDebugLog is on.
        getInstance(mContext).addBeaconDebugLogs(debugLogs);
    }

    /**
     * Removes sent logs by timestamp from a fresh read of the cache, so entries stored while the
     * request was in flight survive. Example: cache [t1,t2,t3,t4] and sent [t1,t2] leave [t3,t4].
     */
    private void clearBeaconLog(List<SSBPBeaconLog> cleanLogs) {
        List<SSBPBeaconLog> beaconLogs = (List<SSBPBeaconLog>) mSSBPCache.get("ssbp:beacon_logs", new TypeToken<List<SSBPBeaconLog>>(){}.getType());
        if (beaconLogs == null) {
            beaconLogs = new ArrayList<>();
        }
        // マッチした部分だけ削除

        for(SSBPBeaconLog itemLog : cleanLogs) {
            Iterator<SSBPBeaconLog> iterator = beaconLogs.iterator();
            while(iterator.hasNext()) {
                SSBPBeaconLog beaconLog = iterator.next();

                if (itemLog.getTimestamp().equals(beaconLog.getTimestamp())) {
                    // ログ削除する
                    iterator.remove();
                    // Stops after the first match, so each sent log removes at most one cached
                    // entry even when two entries share a timestamp.
                    break;
                }
            }
        }

        LogUtil.rawV(TAG, "Clear beacon log :: [Size= %s] after cleared", beaconLogs.size());
        // The pruned list replaces the whole cached value.
        mSSBPCache.storeJson("ssbp:beacon_logs", beaconLogs);
    }

    public void allClearBeaconLog() {
        // Drops every pending beacon log, sent or not, by storing an empty list.
        mSSBPCache.storeJson("ssbp:beacon_logs", new ArrayList<SSBPBeaconLog>());
    }

    /**
     * Appends a caller-supplied batch to the cached offer logs and rewrites the whole list.
     * addOfferLogs(listener) later sends what accumulates here.
     */
    public void storeOfferLog(List<SSBPOfferLog> offerLogs) {
        // Unlike the beacon-log reads, this cache read passes no TypeToken.
        List<SSBPOfferLog> cachedOfferLogs = (List<SSBPOfferLog>)mSSBPCache.get("ssbp:offer_logs");
        if (cachedOfferLogs  == null) cachedOfferLogs = new ArrayList<>();
        cachedOfferLogs.addAll(offerLogs);

        mSSBPCache.storeJson("ssbp:offer_logs", cachedOfferLogs);
    }

    /**
     * Called after a successful upload. It removes each sent log through List.remove(Object), so a
     * match depends on SSBPOfferLog equality and removes only the first equal element.
     */
    private void clearOfferLog(List<SSBPOfferLog> offerLogs) {
        List<SSBPOfferLog> cachedOfferLogs = (List<SSBPOfferLog>)mSSBPCache.get("ssbp:offer_logs");
        // With a null or empty cache there is nothing to remove, and the value read is written
        // back unchanged.
        if (cachedOfferLogs != null && !cachedOfferLogs.isEmpty()) {
            for(SSBPOfferLog offerLog : offerLogs) {
                cachedOfferLogs.remove(offerLog);
            }
        }

        mSSBPCache.storeJson("ssbp:offer_logs", cachedOfferLogs);
    }

    public void allClearOfferLog() {
        mSSBPCache.storeJson("ssbp:offer_logs", new ArrayList<SSBPOfferLog>());
    }

    /**
     * Uploads every cached offer log in batches of SSBP_DEVIDE_RECORD_NUM, one request per batch.
     * The listener gets one event per batch, and each batch removes its own logs on success. An
     * empty or missing cache returns without calling the listener.
     */
    public void addOfferLogs(final SSBPEventListener listener) {
        List<SSBPOfferLog> offerLogs = (List<SSBPOfferLog>)mSSBPCache.get("ssbp:offer_logs");
        if (offerLogs == null)
            return;
        if (offerLogs.size() == 0)
            return;

        List<List<SSBPOfferLog>> offerLogSubs = SSBPUtility.divideList(offerLogs, SSBP_DEVIDE_RECORD_NUM);
        for(List<SSBPOfferLog> offerLogSub : offerLogSubs) {
            if (offerLogSub == null)
                continue;

            // The exception is swallowed, so a failing batch does not stop the later ones.
            try {
                addOfferLogs(offerLogSub, listener);
                // Pauses one second after each batch. The calling thread is blocked for about one
                // second per batch.
                Thread.sleep(1000);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Picks the app locale from the server list and returns -1 for a null or empty list, 1 when
     * the choice differs from localeId (it is then persisted), and 0 when it is unchanged.
     */
    private int checkLocale(List<SSBPLocale> locales) {
        if (locales == null)
            return -1;
        if (locales.size() == 0)
            return -1;

        // Locale.toString gives forms such as "ja_JP", which are compared against the
        // comma-separated codes each server locale lists.
        String deviceLocale = Locale.getDefault().toString();
        LogUtil.rawI(TAG, "Check locale :: [Language= %s]", deviceLocale);
        String updateLocaleId = "";
        // Reset before the scan, so if no locale has the default flag, localeDefault ends up "".
        localeDefault = "";
        for(SSBPLocale locale : locales) {
            // Only the first locale flagged 1 becomes the default.
            if (locale.getLocaleDefault() == 1) {
                localeDefault = locale.getLocaleId();
                break;
            }
        }

        for(SSBPLocale locale : locales) {
            String[] localeList = locale.getLocaleStrings().split(",");
            // An exact match of the whole device locale stops the outer loop, so the first exact
            // match wins.
            if (Arrays.asList(localeList).contains(deviceLocale)) {
                updateLocaleId = locale.getLocaleId();
                LogUtil.rawI(TAG, "Check locale :: [PreferredLanguages= %s]", locale.getLocaleName());
                break;
            } else {
                // Check prefix match (xx_YY / xx-YY)

                for(String str : localeList) {
                    // Prefix match. The code "ja" matches device "ja_JP" through "ja_", and
                    // "zh-Hant" would match through "ja-"-style "zh-". This break leaves only the
                    // inner loop, so a later locale can still override it. Example: locales A "en"
                    // and B "en,fr" with device "en_US" end on B.
                    if (deviceLocale.startsWith(String.format(Locale.getDefault(), "%s_", str))) {
                        updateLocaleId = locale.getLocaleId();
                        LogUtil.rawI(TAG, "Check locale :: [PreferredLanguages= %s]", locale.getLocaleName());
                        break;
                    }

                    if (deviceLocale.startsWith(String.format(Locale.getDefault(), "%s-", str))) {
                        updateLocaleId = locale.getLocaleId();
                        LogUtil.rawI(TAG, "Check locale :: [PreferredLanguages= %s]", locale.getLocaleName());
                        break;
                    }
                }
            }
        }

        // No exact or prefix match, so use the default. That is "" when no locale was flagged.
        if (TextUtils.isEmpty(updateLocaleId)) {
            updateLocaleId = localeDefault;
            LogUtil.rawI(TAG, "Check locale :: Not fit - Default Language");
        }

        // The comparison ignores case. An empty choice with an empty localeId counts as unchanged
        // and returns 0.
        if (!updateLocaleId.equalsIgnoreCase(localeId)) {
            localeId = updateLocaleId;
            mSSBPCache.store("ssbp:locale_id", updateLocaleId);
            return 1;
        }

        return 0;
    }

    /**
     * Stores the new token, then calls getDeviceInfo, whose success triggers updateDeviceInfo,
     * which sends the token to the server. The token is written to the error log level.
     */
    public void registerDeviceToken(String token) {
        LogUtil.rawE(TAG, "registerDeviceToken - " + String.format(Locale.getDefault(), "token(%s)", token), null);
        this.deviceToken = token;
        mSSBPCache.store("ssbp:device_token", token);
        // The result is ignored; this call exists only to start the device-info chain.
        getDeviceInfo(result -> {});
    }

    public String getLocaleId() {
        return localeId;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    public String getLocaleDefault() {
        return localeDefault;
    }

    public String getDeviceId() { return deviceId; }

    public String getDeviceToken() {
        return deviceToken;
    }


    /**
     * Reads the cache directly rather than the idfa field.
     */
    public String getIdfa() {
        return mSSBPCache.getString("_config:idfa", "");
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
        mSSBPCache.store("_config:idfa", idfa);
    }

    /**
     * Returns "" when no app key is configured.
     */
    public String getAppKey() {
        return mSSBPCache.getString("csv_config:app_key", "");
    }

    /**
     * Returns the integer that SSBPUtility.makeDigest computes from the cached app key and
     * decrypted secret key. The coupon builders send it as T next to the digest string.
     */
    public Integer getT() {
        String appKey = mSSBPCache.getString("csv_config:app_key", "");
        // CSSECRETKEY
        String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");
        Integer t = SSBPUtility.makeDigest(appKey, secretKey);

        return t;
    }

    public String getDigest() {
        String appKey = mSSBPCache.getString("csv_config:app_key", "");
        // CSSECRETKEY
        String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");
        // The return value is not used here. getResult below supplies the digest string that
        // makeDigest produced, so makeDigest must run first.
        SSBPUtility.makeDigest(appKey, secretKey);
        String digestStr = SSBPUtility.getResult();

        return digestStr;
    }

    //region API
    @Override
    public void getSystemParams(SSBPEventResult<SystemParamsResponse> result) {
        // result is invoked only from success. Errors are left to ResultCall's own error handling,
        // and this callback never hears about them.
        mSSBPHttpManager.call(SSBPApiService.SYSTEM_PARAMS(), new ResultCall<SystemParamsResponse>() {
            @Override
            public void success(SystemParamsResponse response) {
                result.onResult(response);
            }
        });

    }

    /**
     * Fetches the server locale list and runs checkLocale on it. The callback gets true only when
     * the chosen locale changed and was persisted. It gets false when nothing changed, when the
     * list is null or empty, and when the request fails.
     */
    @Override
    public void getLocales(SSBPEventResult<Boolean> result) {
        LogUtil.i("setDeviceLocale");
        mSSBPHttpManager.call(SSBPApiService.GET_LOCALES(), new Call<LocalesResponse>() {
            @Override
            public void success(LocalesResponse response) {

                if (checkLocale(response.getLocales()) > 0) {
                    result.onResult(true);
                } else {
                    result.onResult(false);
                }

            }

            @Override
            public void error(VolleyError error) {
                LogUtil.e("getLocales - onErrorResponse - error= %s", error.getMessage());
                result.onResult(false);
            }
        });
    }

    /**
     * Returns area-campaign offers for one sighted beacon. When the feature switch is off, it
     * answers null at once without a request. A failed request also yields null, so callers cannot
     * tell the two null cases apart by the value.
     */
    @Override
    public void getAreaCampaigns(String beaconId, String uuid, String major, String minor, int proximity, SSBPEventResult<List<SSBPOffer>> result) {
        boolean areaCampaignEnable = SSBPAreaCampaignsManager.areaCampaignEnable(mContext);
        if (!areaCampaignEnable) {
            LogUtil.rawI(TAG, "AreaCampaignsLog areaCampaignEnable is OFF");
            result.onResult(null);
            return;
        }

        // The builder is passed unbuilt; SSBPApiService.GET_AREA_CAMPAIGNS turns it into the
        // request.
        AreaCampaignsRequest.Builder builder = new AreaCampaignsRequest.Builder()
                .setDeviceId(deviceId)
                .setLocaleId(localeId)
                .setBeaconId(beaconId)
                .setUuid(uuid)
                .setMajor(major)
                .setMinor(minor)
                .setProximity(proximity)
                .setIdfa(idfa);

        mSSBPHttpManager.call(SSBPApiService.GET_AREA_CAMPAIGNS(builder), new Call<OffersResponse>() {
            @Override
            public void success(OffersResponse response) {
                result.onResult(response.getOffers());
            }

            @Override
            public void error(VolleyError error) {
                result.onResult(null);
                LogUtil.e("getAreaCampaigns - onErrorResponse - error= %s", error.getMessage());
            }
        });
    }

    /**
     * Same request shape as getAreaCampaigns but with no feature gate. It yields the offers list
     * on success and null on failure.
     */
    @Override
    public void getBeaconOffers(String beaconId, String uuid, String major, String minor, int proximity, SSBPEventResult<List<SSBPOffer>> result) {
        BeaconOfferRequest.Builder builder = new BeaconOfferRequest.Builder()
                .setDeviceId(deviceId)
                .setLocaleId(localeId)
                .setBeaconId(beaconId)
                .setUuid(uuid)
                .setMajor(major)
                .setMinor(minor)
                .setProximity(proximity)
                .setIdfa(idfa);

        mSSBPHttpManager.call(SSBPApiService.GET_BEACON_OFFERS(builder), new Call<OffersResponse>() {
            @Override
            public void success(OffersResponse response) {
                result.onResult(response.getOffers());
            }

            @Override
            public void error(VolleyError error) {
                result.onResult(null);
                LogUtil.e("getBeaconOffers - onErrorResponse - error= %s", error.getMessage());
            }
        });
    }

    /**
     * Asks for offers at a latitude and longitude, passed as strings. Success passes
     * response.getOffers() through and failure passes null.
     */
    @Override
    public void getGPSOffers(final String latitude, final String longitude, final SSBPEventResult<List<SSBPOffer>> result) {
        GPSOfferRequest offerRequest = new GPSOfferRequest.Builder()
                .setDeviceId(deviceId)
                .setLocaleId(localeId)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setIdfa(idfa)
                .build();

        mSSBPHttpManager.call(offerRequest, new Call<OffersResponse>() {
            @Override
            public void success(OffersResponse response) {
                result.onResult(response.getOffers());
            }

            @Override
            public void error(VolleyError error) {
                result.onResult(null);
                LogUtil.e("getGPSOffers - onErrorResponse - error= %s", error.getMessage());
            }
        });
    }

    /**
     * Asks for offers tied to one Wi-Fi SSID. Success passes response.getOffers() through and
     * failure passes null.
     */
    @Override
    public void getSSIDOffers(final String ssid, final SSBPEventResult<List<SSBPOffer>> result) {
        SSIDOfferRequest offerRequest = new SSIDOfferRequest.Builder()
                .setDeviceId(deviceId)
                .setLocaleId(localeId)
                .setSSID(ssid)
                .setIdfa(idfa)
                .build();

        mSSBPHttpManager.call(offerRequest, new Call<OffersResponse>() {
            @Override
            public void success(OffersResponse response) {
                result.onResult(response.getOffers());
            }

            @Override
            public void error(VolleyError error) {
                result.onResult(null);
                LogUtil.e("getGPSOffers - onErrorResponse - error= %s", error.getMessage());
            }
        });
    }

    /**
     * Fetches an ad by direct post. It reads the credentials, rejects missing ones, builds a Gson
     * with a UTC date reader, signs an AdsRequest and posts it. The listener receives exactly one
     * RESULT or ERROR event. Inside the anonymous listeners, `this` is the Volley listener, so
     * those events carry it as their source rather than the manager.
     */
    @Override
    public void getAdvertisement(String beaconId, String uuid, String major, String minor, int proximity, String adsType, String size, final SSBPEventListener listener) {
        try {
            // LIAPPKEY
            String appKey = mSSBPCache.getString("csv_config:app_key", "");
            // CSSECRETKEY
            String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");
            // SSBP_AGENT_HOST
            String host = mSSBPCache.getString("csv_config:host", "");

            // The endpoint is a constant, yet it is checked below like the cached values.
            String endpoint = SSBPApiService.ENDPOINT_ADVERTISEMENT;

            // Any of the three cached values being null or empty ends the call with an ERROR event
            // before anything is sent.
            if (TextUtils.isEmpty(appKey)
                    || TextUtils.isEmpty(secretKey)
                    || TextUtils.isEmpty(host)
                    || TextUtils.isEmpty(endpoint)) {
                SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, "appKeyまたはその他のパラメータが設定されていません。");
                if (listener != null) listener.result(event);
                return;
            }

            // Host and endpoint are joined as they are, with no separator added.
            String url = host + endpoint;

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Reads server dates in the "yyyy-MM-dd HH:mm:ss" pattern as UTC, not device time. A
            // new SimpleDateFormat per call avoids sharing that non-thread-safe class. Any other
            // string raises JsonParseException, which the onResponse catch turns into an ERROR
            // event.
            gsonBuilder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                String dateAsString = json.getAsString();
                try {
                    return sdf.parse(dateAsString);
                } catch(Exception e) {
                    throw new JsonParseException(e.getMessage());
                }
            });

            Gson gson = gsonBuilder.create();

            BeaconOfferRequest.Builder builder = new BeaconOfferRequest.Builder()
                    .setDeviceId(deviceId)
                    .setLocaleId(localeId)
                    .setBeaconId(beaconId)
                    .setUuid(uuid)
                    .setMajor(major)
                    .setMinor(minor)
                    .setProximity(proximity)
                    .setIdfa(idfa);

            // AdsRequest takes the unbuilt builder and then adds the app key, ad type, size and
            // digest.
            AdsRequest request = new AdsRequest(builder);
            request.setAppKey(appKey);
            request.setAdsType(adsType);
            request.setSize(size);
            // Signs with the decrypted secret key. Every direct-post method here calls makeDigest
            // after its other setters.
            request.makeDigest(secretKey);

            // Gson writes the request as JSON text, which is reparsed into the org.json object
            // that postJson takes.
            JSONObject postData = new JSONObject(gson.toJson(request));

            mSSBPNetUtility.postJson(mContext, url, postData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // parse result data
                        AdsResponse adsResponse = gson.fromJson(jsonObject.toString(), AdsResponse.class);
                        SSBPEvent event;
                        // Priority order: a tag with a body, then a non-blank tagSs string, then
                        // the ads object. When none is present, the ERROR event carries a null
                        // payload.
                        if (adsResponse != null && adsResponse.getTag() != null && adsResponse.getTag().getBody() != null) {
                            event = new SSBPEvent(this, SSBPEventType.RESULT, adsResponse.getTag());
                        } else if (adsResponse != null && adsResponse.getTagSs() != null && adsResponse.getTagSs().trim().length() > 0) {
                            event = new SSBPEvent(this, SSBPEventType.RESULT, adsResponse.getTagSs());
                        } else if (adsResponse != null && adsResponse.getAds() != null) {
                            event = new SSBPEvent(this, SSBPEventType.RESULT, adsResponse.getAds());
                        } else {
                            event = new SSBPEvent(this, SSBPEventType.ERROR, null);
                        }
                        if (listener != null) {
                            listener.result(event);
                        }
                    } catch (Exception e) {
                        // A parse failure, including a bad date string, becomes an ERROR event
                        // carrying the exception message.
                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
                        if (listener != null) listener.result(event);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.rawE("%s - getAdvertisement - onErrorResponse - error=", TAG, error);
                    SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, error.getMessage());
                    if (listener != null) listener.result(event);
                }
            });

        } catch (Exception e) {
            // Failures before the post, such as cache reads or JSON building, are reported
            // synchronously on the caller's thread.
            SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
            if (listener != null) listener.result(event);
        }
    }

    /**
     * Fetches the offers for a push id by direct post. It signs an OfferRequest with the device
     * id, locale id, idfa and push id, and returns the offers list as the RESULT payload.
     */
    @Override
    public void getPushCampaign(String pushId, final SSBPEventListener listener) {
        try {
            // LIAPPKEY
            String appKey = mSSBPCache.getString("csv_config:app_key", "");
            // CSSECRETKEY
            String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");
            // SSBP_AGENT_HOST
            String host = mSSBPCache.getString("csv_config:host", "");

            String endpoint = SSBPApiService.ENDPOINT_PUSH_CAMPAIGN;

            if (TextUtils.isEmpty(appKey)
                    || TextUtils.isEmpty(secretKey)
                    || TextUtils.isEmpty(host)
                    || TextUtils.isEmpty(endpoint)) {
                SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, "appKeyまたはその他のパラメータが設定されていません。");
                if (listener != null) listener.result(event);
                return;
            }

            String url = host + endpoint;

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                String dateAsString = json.getAsString();
                try {
                    return sdf.parse(dateAsString);
                } catch(Exception e) {
                    throw new JsonParseException(e.getMessage());
                }
            });

            Gson gson = gsonBuilder.create();

            OfferRequest request = new OfferRequest();
            request.setAppKey(appKey);
            request.setDeviceId(deviceId);
            request.setLocaleId(localeId);
            request.setIdfa(idfa);
            request.setPushId(pushId);
            request.makeDigest(secretKey);

            JSONObject postData = new JSONObject(gson.toJson(request));
            // Logs the full signed request at error level.
            LogUtil.e(TAG, "getPushCampaign - url=" + url + " - request=" + postData);
            mSSBPNetUtility.postJson(mContext, url, postData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        LogUtil.e(TAG, "getPushCampaign - onResponse - response=" + jsonObject);
                        // parse result data
                        OffersResponse response = gson.fromJson(jsonObject.toString(), OffersResponse.class);

                        // If the body parses to null, getOffers throws and the catch below reports
                        // ERROR.
                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.RESULT, response.getOffers());
                        if (listener != null) listener.result(event);
                    } catch (Exception e) {
                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
                        if (listener != null) listener.result(event);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.e(TAG, "getPushCampaign - onErrorResponse - error=" + error);
                    SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, error.getMessage());
                    if (listener != null) listener.result(event);
                }
            });
        } catch (Exception e) {
            SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
            if (listener != null) listener.result(event);
        }
    }

    /**
     * Fetches the ad for a push id. The flow matches getAdvertisement, but the builder carries
     * only device, locale and idfa, with the push id set on the AdsRequest. The response is mapped
     * in the same tag, tagSs, ads priority order.
     */
    @Override
    public void getPushAd(String pushId, String adsType, String size, final SSBPEventListener listener) {
        try {
            // LIAPPKEY
            String appKey = mSSBPCache.getString("csv_config:app_key", "");
            // CSSECRETKEY
            String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");
            // SSBP_AGENT_HOST
            String host = mSSBPCache.getString("csv_config:host", "");

            String endpoint = SSBPApiService.ENDPOINT_PUSH_ADS;

            if (TextUtils.isEmpty(appKey)
                    || TextUtils.isEmpty(secretKey)
                    || TextUtils.isEmpty(host)
                    || TextUtils.isEmpty(endpoint)) {
                SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, "appKeyまたはその他のパラメータが設定されていません。");
                if (listener != null) listener.result(event);
                return;
            }

            String url = host + endpoint;

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                String dateAsString = json.getAsString();
                try {
                    return sdf.parse(dateAsString);
                } catch(Exception e) {
                    throw new JsonParseException(e.getMessage());
                }
            });

            Gson gson = gsonBuilder.create();

            // No beacon fields are set, so the request identifies the ad only by the push id.
            BeaconOfferRequest.Builder builder = new BeaconOfferRequest.Builder()
                    .setDeviceId(deviceId)
                    .setLocaleId(localeId)
                    .setIdfa(idfa);

            AdsRequest request = new AdsRequest(builder);
            request.setAppKey(appKey);
            request.setPushId(pushId);
            request.setAdsType(adsType);
            request.setSize(size);
            request.makeDigest(secretKey);

            JSONObject postData = new JSONObject(gson.toJson(request));
            LogUtil.e(TAG, "getPushAd - url=" + url + " - request=" + postData);
            mSSBPNetUtility.postJson(mContext, url, postData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        LogUtil.e(TAG, "getPushAd - onResponse - response=" + jsonObject);
                        AdsResponse response = gson.fromJson(jsonObject.toString(), AdsResponse.class);
                        SSBPEvent event;
                        if (response != null && response.getTag() != null && response.getTag().getBody() != null) {
                            event = new SSBPEvent(this, SSBPEventType.RESULT, response.getTag());
                        } else if (response != null && response.getTagSs() != null && response.getTagSs().trim().length() > 0) {
                            event = new SSBPEvent(this, SSBPEventType.RESULT, response.getTagSs());
                        } else if (response != null && response.getAds() != null) {
                            event = new SSBPEvent(this, SSBPEventType.RESULT, response.getAds());
                        } else {
                            event = new SSBPEvent(this, SSBPEventType.ERROR, null);
                        }
                        if (listener != null) {
                            listener.result(event);
                        }
                    } catch (Exception e) {
                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
                        if (listener != null) listener.result(event);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.e(TAG, "getPushAd - onErrorResponse - error=" + error);
                    SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, error.getMessage());
                    if (listener != null) listener.result(event);
                }
            });
        } catch (Exception e) {
            SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
            if (listener != null) listener.result(event);
        }
    }

    /**
     * Downloads the beacon UUID list. On success it stores the list version and a lower-cased copy
     * of the UUIDs, then hands the unmodified response to the callback. A failure yields null and
     * stores nothing.
     */
    @Override
    public void getUUIDs(String uuidListVersion, SSBPEventResult<UuIdResponse> result) {
        LogUtil.i("getUUIDs");
        UuIdRequest request = SSBPApiService.GET_UUIDS();
        request.setUuidListVersion(uuidListVersion);
        mSSBPHttpManager.call(request, new Call<UuIdResponse>() {
            @Override
            public void success(UuIdResponse response) {
                // The version is stored on every success, even when the list below is empty.
                mSSBPCache.storeJson("ssbp:uuid_list_version", response.getUuIdListVersion());
                // An empty or missing list leaves the previously cached UUIDs in place.
                if (response.getUuIdList() != null && response.getUuIdList().size() > 0) {
                    List<String> uuids = new ArrayList<>();
                    for(String item : response.getUuIdList()) {
                        // Lower-casing lets later lookups compare UUIDs without regard to case.
                        // Example: "ABCD-12" is stored as "abcd-12".
                        uuids.add(item.toLowerCase());
                    }
                    mSSBPCache.storeJson("ssbp:uuid_list", uuids);

                }

                result.onResult(response);
            }

            @Override
            public void error(VolleyError error) {
                result.onResult(null);
            }
        });
    }

    /**
     * Convenience overload that discards the response.
     */
    @Override
    public void updateDeviceInfo() {
        updateDeviceInfo(result -> {});
    }

    /**
     * Reports the device state to the server. That covers token, OS and app versions, model,
     * locale, idfa, Bluetooth and location status, and the battery level when enabled. On success
     * it adopts the returned device id and MQTT uuid. On failure it only logs, and the callback is
     * not invoked.
     */
    @Override
    public void updateDeviceInfo(SSBPEventResult<DeviceInfoResponse> result) {
        // Refills a null token from the cache. If that read throws, the stack trace is printed and
        // the "" fallback below applies.
        if (deviceToken == null) {
            try {
                deviceToken = mSSBPCache.getString("ssbp:device_token", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The builder always receives strings, "" standing in for an absent token or id.
        if (deviceToken == null) deviceToken = "";
        if (deviceId == null) deviceId = "";

        String bluetoothStatus = "OFF";
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth hardware has no default adapter and reports "OFF", the same
        // as a disabled adapter.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothStatus = "ON";
        }

        String locationStatus = getLocationStatus(); // while using app / always / OFF

        UpdateDeviceInfoRequest.Builder builder = new UpdateDeviceInfoRequest.Builder()
                .setDeviceId(deviceId)
                .setDeviceToken(deviceToken)
                .setPlatform(2)
                .setSysVer(Build.VERSION.RELEASE)
                .setSysModel(Build.MODEL)
                .setAppVer(SSBPUtility.getApplicationVersionName(mContext))
                .setSdkVer(SwitchSmile.getSDKVersion())
                .setBundleId(mContext.getPackageName())
                .setSysLocale(DeviceUtils.getSystemLocale())
                .setIdfa(idfa)
                .setBluetoothStatus(bluetoothStatus)
                .setlocationStatus(locationStatus);

        // The cast and unboxing require GetBatteryEnable to yield a non-null Boolean.
        boolean getBatteryEnabled = (Boolean)SSBPSystemParamValue.get("GetBatteryEnable").getValue(mContext);
        if (getBatteryEnabled) {
            builder.setBattery(DeviceUtils.getBatteryPercentage(mContext));
        }

        UpdateDeviceInfoRequest updateDeviceInfoRequest = SSBPApiService.UPDATE_DEVICE_INFO(builder);

        mSSBPHttpManager.call(updateDeviceInfoRequest, new Call<DeviceInfoResponse>() {
            @Override
            public void success(DeviceInfoResponse response) {

                // The server's device id replaces the local one and is persisted, so every later
                // request uses it.
                deviceId = response.getDeviceId();
                mqUUID = response.getUUID();

                mSSBPCache.store("ssbp:device_id", deviceId);
                mSSBPCache.store("ssbp:mqtt_uuid", mqUUID);
                result.onResult(response);
            }

            @Override
            public void error(VolleyError error) {
                LogUtil.e("Update device info failed. [Error=" + error.getMessage() + "]");
            }
        });
    }

    /**
     * Returns "OFF" unless the GPS provider is enabled. With GPS on, it maps the scan permission
     * to "while using app" or "always", and any other permission type keeps "OFF".
     */
    public String getLocationStatus() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = false;
        try {
            // gps exceptions
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex){}

        String locationStatus = "OFF";
        if (isGpsEnabled) {
            // get status
            SSBPBeaconScan.PermissionType permission = SSBPBeaconScan.getInstance(mContext).getPermissionType();

            switch(permission) {
                case ALLOW_WHILE_USING_APP: locationStatus = "while using app"; break;
                case ALLOW_ALWAYS: locationStatus = "always"; break;
                default: break;
            }
        }

        return locationStatus;
    }


    /**
     * Looks up the device by the current deviceId and adopts the returned id and MQTT uuid. It
     * then starts updateDeviceInfo and calls result at once, without waiting for that second
     * request. A failure yields null and starts no update.
     */
    @Override
    public void getDeviceInfo(SSBPEventResult<DeviceInfoResponse> result) {
        LogUtil.i("getDeviceInfo");
        mSSBPHttpManager.call(SSBPApiService.GET_DEVICE_INFO(deviceId), new Call<DeviceInfoResponse>() {
            @Override
            public void success(DeviceInfoResponse response) {

                deviceId = response.getDeviceId();
                mqUUID = response.getUUID();

                mSSBPCache.store("ssbp:device_id", deviceId);
                mSSBPCache.store("ssbp:mqtt_uuid", mqUUID);

                // The update sends the freshly adopted id together with the current token, so
                // registerDeviceToken reaches the server through this step.
                updateDeviceInfo(resp -> {});

                result.onResult(response);
            }

            @Override
            public void error(VolleyError error) {
                result.onResult(null);
            }
        });
    }

    /**
     * Fetches the offers for this device by direct post, signing only the device, locale and idfa.
     * The listener receives the offers list or an ERROR event with the failure message.
     */
    @Override
    public void getOffers(final SSBPEventListener listener) {
        try {
            // LIAPPKEY
            String appKey = mSSBPCache.getString("csv_config:app_key", "");
            // CSSECRETKEY
            String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");
            // SSBP_AGENT_HOST
            String host = mSSBPCache.getString("csv_config:host", "");

            String endpoint = SSBPApiService.ENDPOINT_BEACON_OFFERS;

            if (TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(secretKey)
                || TextUtils.isEmpty(host)
                || TextUtils.isEmpty(endpoint)) {

                SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, "appKeyまたはその他のパラメータが設定されていません。");
                if (listener != null) listener.result(event);
                return;
            }

            String url = host + endpoint;

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                String dateAsString = json.getAsString();
                try {
                    return sdf.parse(dateAsString);
                } catch(Exception e) {
                    throw new JsonParseException(e.getMessage());
                }
            });

            Gson gson = gsonBuilder.create();

            OfferRequest request = new OfferRequest();
            request.setAppKey(appKey);
            request.setDeviceId(deviceId);
            request.setLocaleId(localeId);
            request.setIdfa(idfa);
            request.makeDigest(secretKey);
            JSONObject postData = new JSONObject(gson.toJson(request));
            LogUtil.e(TAG, "getOffers - url=" + url + " - request=" + postData);
            mSSBPNetUtility.postJson(mContext, url, postData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // parse result data
                        OffersResponse offersResponse = gson.fromJson(jsonObject.toString(), OffersResponse.class);

                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.RESULT, offersResponse.getOffers());
                        if (listener != null) listener.result(event);
                    } catch (Exception e) {
                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
                        if (listener != null) listener.result(event);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.e(TAG, "getOffers - onErrorResponse - error=" + error);
                    SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, error.getMessage());
                    if (listener != null) listener.result(event);
                }
            });
        } catch (Exception e) {
            SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
            if (listener != null) listener.result(event);
        }
    }

    /**
     * Decides whether the cached beacon logs go out now. It skips while batches are in flight.
     * When lastTimeSendLog is not -1, it sends once the interval has passed or enough logs are
     * queued. Each batch is cleared from the cache only on success, so failed logs stay for a
     * later call.
     */
    @Override
    public void addBeaconLog() {
        TOTAL_LOG_SAVED++;
        List<SSBPBeaconDebugLog> debugLogs = new ArrayList<>();
        if (mCountSendingAddBeaconLog == 0) {

            // The default for a missing key is 0, not -1, so the first-time branch below runs only
            // when the cache holds -1.
            long lastTimeSendLog = mSSBPCache.getLong("ssbp:last_time_send_log", 0);
            List<SSBPBeaconLog> beaconLogs = (List<SSBPBeaconLog>) mSSBPCache.get("ssbp:beacon_logs", new TypeToken<List<SSBPBeaconLog>>(){}.getType());
            // Returns before the debug-log send at the end when there is nothing to send.
            if (beaconLogs == null || beaconLogs.size() == 0) return;

            if (lastTimeSendLog != -1) {
                long currentTime = System.currentTimeMillis();
                int PARAM_BEACON_LOG_INTERVAL = (Integer)SSBPSystemParamValue.get("BeaconLogSendIntervalSec").getValue(mContext);
                int PARAM_BEACON_LOG_PAYLOAD_SIZE = (Integer)SSBPSystemParamValue.get("BeaconLogSendIntervalCount").getValue(mContext);

                long diffTime = currentTime - lastTimeSendLog;
                LogUtil.rawV(TAG, "addBeaconLog :: [DIFF_TIME= %ss]:[Current Log Stored Size= %s]", (diffTime / 1000), beaconLogs.size());
                String method = "addBeaconLogs";
                String action = "in function addBeaconLog";
                String info = "addBeaconLog :: DIFF_TIME= " + (diffTime / 1000) + ":" + "Current Log Stored Size= " + beaconLogs.size();
                String major = "";
                String minor = "";
                String uuid = "";
                SSBPBeaconDebugLog debugLog = new SSBPBeaconDebugLog(method, action, info, major, minor, uuid);
                debugLogs.add(debugLog);
                // Example: an interval of 60 s and a count of 50, with a last send 45 s ago. 30
                // stored logs wait; 50 stored logs are sent. Either condition alone triggers a
                // send.
                if (diffTime > PARAM_BEACON_LOG_INTERVAL * 1000 || beaconLogs.size() >= PARAM_BEACON_LOG_PAYLOAD_SIZE) {
                    // The timestamp is stored before the requests go out, so a failed batch still
                    // restarts the interval.
                    mSSBPCache.store("ssbp:last_time_send_log", System.currentTimeMillis());

                    List<List<SSBPBeaconLog>> beaconLogSubs = SSBPUtility.divideList(beaconLogs, SSBP_DEVIDE_RECORD_NUM);
                    for (List<SSBPBeaconLog> beaconLogsSub : beaconLogSubs) {
                        // Incremented before each call and decremented in that batch's success or
                        // error handler. The counter returns to zero only after every batch of
                        // this round has answered.
                        mCountSendingAddBeaconLog++;
                        mSSBPHttpManager.call(SSBPApiService.ADD_BEACON_LOGS(beaconLogsSub, deviceId), new ResultCall<BaseResponse>() {
                            @Override
                            public void success(BaseResponse response) {
                                TOTAL_LOG_SENT += beaconLogsSub.size();
                                LogUtil.rawV(TAG, "addBeaconLog :: [SEND_LOG]:[Success Size= %s]:[TOTAL_LOG_SENT= %s]:[TOTAL_LOG_SAVE= %s]", beaconLogsSub.size(), TOTAL_LOG_SENT, TOTAL_LOG_SAVED);
                                String method = "addBeaconLogs";
                                String action = "SEND_LOG success";
                                String info = "Success Size= " + beaconLogsSub.size() + ":TOTAL_LOG_SENT= " + TOTAL_LOG_SENT;
                                String major = "";
                                String minor = "";
                                String uuid = "";
                                SSBPBeaconDebugLog debugLog = new SSBPBeaconDebugLog(method, action, info, major, minor, uuid);
                                getInstance(mContext).addBeaconDebugLogs(Collections.singletonList(debugLog));
                                // Removes only this batch, by timestamp, from a fresh cache read;
                                // logs stored in the meantime remain.
                                clearBeaconLog(beaconLogsSub);
                                mCountSendingAddBeaconLog--;
                            }

                            @Override
                            public void error(VolleyError error) {
                                // On failure nothing is cleared, so the batch's logs go out again
                                // on a later qualifying call.
                                super.error(error);
                                mCountSendingAddBeaconLog--;
                            }
                        });
                    }
                } else {
                    // Neither threshold has been reached; this call only adds a debug entry
                    // describing the current settings.
                    LogUtil.rawW(TAG, "addBeaconLog :: Ignore => Current System Params Setting :: [PARAM_BEACON_LOG_INTERVAL= %ss]:[PARAM_BEACON_LOG_PAYLOAD_SIZE= %s]", PARAM_BEACON_LOG_INTERVAL, PARAM_BEACON_LOG_PAYLOAD_SIZE);
                    action = "Ignore";
                    info = "PARAM_BEACON_LOG_INTERVAL= " + PARAM_BEACON_LOG_INTERVAL + ":" + "PARAM_BEACON_LOG_PAYLOAD_SIZE= " + PARAM_BEACON_LOG_PAYLOAD_SIZE;
                    debugLog = new SSBPBeaconDebugLog(method, action, info, major, minor, uuid);
                    debugLogs.add(debugLog);
                }
            } else {
                // Sends the whole cached list in a single call, without splitting it into batches
                // and without changing mCountSendingAddBeaconLog.
                LogUtil.i("First time send log");
                String method = "addBeaconLogs";
                String action = "First time send log";
                String info = "";
                String major = "";
                String minor = "";
                String uuid = "";
                SSBPBeaconDebugLog debugLog = new SSBPBeaconDebugLog(method, action, info, major, minor, uuid);
                debugLogs.add(debugLog);
                mSSBPCache.store("ssbp:last_time_send_log", System.currentTimeMillis());
                mSSBPHttpManager.call(SSBPApiService.ADD_BEACON_LOGS(beaconLogs, deviceId), new ResultCall<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        super.success(response);
                        TOTAL_LOG_SENT += beaconLogs.size();
                        LogUtil.i("addBeaconLog :: [SEND_LOG]:[Success Size= %s]:[TOTAL_LOG_SENT= %s]:[TOTAL_LOG_SAVE= %s]", beaconLogs.size(), TOTAL_LOG_SENT, TOTAL_LOG_SAVED);
                        String method = "addBeaconLogs";
                        String action = "SEND_LOG success";
                        String info = "Success Size= " + beaconLogs.size() + ":TOTAL_LOG_SENT= " + TOTAL_LOG_SENT;
                        String major = "";
                        String minor = "";
                        String uuid = "";
                        SSBPBeaconDebugLog debugLog = new SSBPBeaconDebugLog(method, action, info, major, minor, uuid);
                        getInstance(mContext).addBeaconDebugLogs(Collections.singletonList(debugLog));
                        clearBeaconLog(beaconLogs);
                    }
                });
            }
            // All debug entries gathered on the non-busy path go out in one call, subject to
            // SendBeaconDebugLog.
            getInstance(mContext).addBeaconDebugLogs(debugLogs);
        } else {
            // Busy path: an earlier batch is still in flight, so this call sends nothing and the
            // cached logs wait for a later call.
            LogUtil.rawW(TAG, "addBeaconLog :: Sending Add BeaconLog is processing :: [mCountSendingAddBeaconLog= %s]", mCountSendingAddBeaconLog);
            String method = "addBeaconLogs";
            String action = "in function addBeaconLog";
            String info = "Sending Add BeaconLog is processing :: mCountSendingAddBeaconLog= " + mCountSendingAddBeaconLog;
            String major = "";
            String minor = "";
            String uuid = "";
            SSBPBeaconDebugLog debugLog = new SSBPBeaconDebugLog(method, action, info, major, minor, uuid);
            debugLogs.add(debugLog);
        }
    }


    /**
     * Uploads debug entries only when the SendBeaconDebugLog parameter is true; otherwise the list
     * is dropped. Both overrides below only delegate to ResultCall, so outcomes are not reported
     * back.
     */
    @Override
    public void addBeaconDebugLogs(List<SSBPBeaconDebugLog> debugLogs) {
        boolean sendBeaconDebugLog = (Boolean) SSBPSystemParamValue.get("SendBeaconDebugLog").getValue(mContext);

        if (sendBeaconDebugLog) {
            // The local shadows the deviceId field and reads the persisted id from the cache.
            String deviceId = mSSBPCache.getString("ssbp:device_id", "");
            mSSBPHttpManager.call(SSBPApiService.ADD_BEACON_DEBUG_LOGS(debugLogs, deviceId), new ResultCall<BaseResponse>() {
                @Override
                public void success(BaseResponse response) {
                    super.success(response);
                }
                @Override
                public void error(VolleyError error) {
                    super.error(error);
                }
            });
        }
    }


    /**
     * Posts one signed batch of offer logs. The cached copies are removed only after the response
     * body parses, and the listener then gets a fixed RESULT message. Any failure yields an ERROR
     * event and leaves the logs cached for a retry.
     */
    @Override
    public void addOfferLogs(final List offerLogs, final SSBPEventListener listener) {
        try {
            // LIAPPKEY
            String appKey = mSSBPCache.getString("csv_config:app_key", "");
            // CSSECRETKEY
            String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");
            // SSBP_AGENT_HOST
            String host = mSSBPCache.getString("csv_config:host", "");

            String endpoint = SSBPApiService.ENDPOINT_OFFER_LOGS;

            if (TextUtils.isEmpty(appKey)
                    || TextUtils.isEmpty(secretKey)
                    || TextUtils.isEmpty(host)
                    || TextUtils.isEmpty(endpoint)) {
                SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, "appKeyまたはその他のパラメータが設定されていません。");
                if (listener != null) listener.result(event);
                return;
            }

            String url = host + endpoint;

            // No date adapter is registered; this Gson writes the request and reads only the
            // BaseResponse, whose parsed value is discarded.
            Gson gson = new GsonBuilder().create();

            OfferLogRequest request = new OfferLogRequest();
            request.setAppKey(appKey);
            request.setDeviceId(deviceId);
            request.setOffers(offerLogs);
            request.makeDigest(secretKey);

            JSONObject postData = new JSONObject(gson.toJson(request));
            mSSBPNetUtility.postJson(mContext, url, postData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // parse result data
                        gson.fromJson(jsonObject.toString(), BaseResponse.class);
                        // Runs only when the fromJson above did not throw.
                        clearOfferLog(offerLogs);
                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.RESULT, "OfferLogを送信しました。");
                        if (listener != null) listener.result(event);
                    } catch (Exception e) {
                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
                        if (listener != null) listener.result(event);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, error.getMessage());
                    if (listener != null) listener.result(event);
                }
            });
        } catch (Exception e) {
            SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
            if (listener != null) listener.result(event);
        }
    }

    /**
     * Records an ad impression or tap, stamped with the current UTC time, by direct post. On
     * success the listener receives the raw response JSONObject.
     */
    @Override
    public void addAdTapLogs(String adsId, int impressionType, final SSBPEventListener listener) {
        try {
            // LIAPPKEY
            String appKey = mSSBPCache.getString("csv_config:app_key", "");
            // CSSECRETKEY
            String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");
            // SSBP_AGENT_HOST
            String host = mSSBPCache.getString("csv_config:host", "");

            String endpoint = SSBPApiService.ENDPOINT_ADS_LOG;

            if (TextUtils.isEmpty(appKey)
                    || TextUtils.isEmpty(secretKey)
                    || TextUtils.isEmpty(host)
                    || TextUtils.isEmpty(endpoint)) {
                SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, "appKeyまたはその他のパラメータが設定されていません。");
                if (listener != null) listener.result(event);
                return;
            }

            String url = host + endpoint;

            // This method never calls fromJson, so the date adapter registered here is not used.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                    String dateAsString = json.getAsString();
                    try {
                        return sdf.parse(dateAsString);
                    } catch(Exception e) {
                        throw new JsonParseException(e.getMessage());
                    }
                }
            });

            // Formats the timestamp sent in the request as UTC in "yyyy-MM-dd HH:mm:ss", matching
            // the pattern the date adapters read back.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            String now = dateFormat.format(Calendar.getInstance().getTime());

            Gson gson = gsonBuilder.create();

            AdsLogRequest request = new AdsLogRequest();
            request.setAppKey(appKey);
            request.setDeviceId(deviceId);
            request.setIdfa(idfa);
            request.setAdsId(adsId);
            request.setType(impressionType);
            request.setTapTimestamp(now);
            request.makeDigest(secretKey);

            JSONObject postData = new JSONObject(gson.toJson(request));
            LogUtil.e(TAG, "addAdTapLogs - url=" + url + " - request=" + postData);
            mSSBPNetUtility.postJson(mContext, url, postData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        LogUtil.e(TAG, "addAdTapLogs - onResponse - response=" + jsonObject);
                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.RESULT, jsonObject);
                        if (listener != null) listener.result(event);
                    } catch (Exception e) {
                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
                        if (listener != null) listener.result(event);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.e(TAG, "addAdTapLogs - onErrorResponse - error=" + error);
                    SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, error.getMessage());
                    if (listener != null) listener.result(event);
                }
            });
        } catch (Exception e) {
            SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
            if (listener != null) listener.result(event);
        }
    }

    /**
     * Reports an app launch stamped with the current UTC time. Request and response are logged
     * through printJsonRequest and printJsonResponse, and the listener receives the raw response
     * JSONObject.
     */
    @Override
    public void addAppLaunchLogs(final SSBPEventListener listener) {
        try {
            // LIAPPKEY
            String appKey = mSSBPCache.getString("csv_config:app_key", "");
            // CSSECRETKEY
            String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");
            // SSBP_AGENT_HOST
            String host = mSSBPCache.getString("csv_config:host", "");

            String endpoint = SSBPApiService.ENDPOINT_LAUNCH_LOG;

            if (TextUtils.isEmpty(appKey)
                    || TextUtils.isEmpty(secretKey)
                    || TextUtils.isEmpty(host)
                    || TextUtils.isEmpty(endpoint)) {
                SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, "appKeyまたはその他のパラメータが設定されていません。");
                if (listener != null) listener.result(event);
                return;
            }

            String url = host + endpoint;

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                    String dateAsString = json.getAsString();
                    try {
                        return sdf.parse(dateAsString);
                    } catch(Exception e) {
                        throw new JsonParseException(e.getMessage());
                    }
                }
            });

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            String now = dateFormat.format(Calendar.getInstance().getTime());

            Gson gson = gsonBuilder.create();

            // The launch time goes into setTapTimestamp, the same setter name used for ad taps.
            LaunchLogRequest request = new LaunchLogRequest();
            request.setAppKey(appKey);
            request.setDeviceId(deviceId);
            request.setIdfa(idfa);
            request.setTapTimestamp(now);
            request.makeDigest(secretKey);

            JSONObject postData = new JSONObject(gson.toJson(request));
            LogUtil.printJsonRequest("POST", endpoint, postData);

            mSSBPNetUtility.postJson(mContext, url, postData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        LogUtil.printJsonResponse("POST", endpoint, jsonObject);
                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.RESULT, jsonObject);
                        if (listener != null) listener.result(event);
                    } catch (Exception e) {
                        SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
                        if (listener != null) listener.result(event);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.e("addAppLaunchLogs - onErrorResponse - error=" + error);
                    SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, error.getMessage());
                    if (listener != null) listener.result(event);
                }
            });
        } catch (Exception e) {
            SSBPEvent event = new SSBPEvent(this, SSBPEventType.ERROR, e.getMessage());
            if (listener != null) listener.result(event);
        }

    }

    /**
     * Sends the customer ids for this device. A null or empty list returns at once without calling
     * responseListener, and missing credentials call onFailure with AUTH_APPKEY_ERROR. An
     * exception raised before the post is only logged.
     */
    @Override
    public void setCustomerIds(ArrayList<SSBPCustomerId> customerIds, SSBPResponseListener<Boolean> responseListener) {
        if (customerIds == null || customerIds.isEmpty()) {
            LogUtil.w(TAG, "customerId list is empty or null. Exiting process...");
            return;
        }

        try {
            // LIAPPKEY
            String appKey = mSSBPCache.getString("csv_config:app_key", "");
            // CSSECRETKEY
            String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");
            // SSBP_AGENT_HOST
            String host = mSSBPCache.getString("csv_config:host", "");

            String endpoint = SSBPApiService.ENDPOINT_SET_CUSTOMER_ID;
            if (TextUtils.isEmpty(appKey)
                    || TextUtils.isEmpty(secretKey)
                    || TextUtils.isEmpty(host)
                    || TextUtils.isEmpty(endpoint)) {
                if (responseListener != null) {
                    responseListener.onFailure(SSBPError.AUTH_APPKEY_ERROR);
                }
                return;
            }

            String url = host + endpoint;

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String dateAsString = json.getAsString();
                try {
                    return sdf.parse(dateAsString);
                } catch (Exception e) {
                    throw new JsonParseException(e.getMessage());
                }
            });
            // serializeNulls makes Gson write null fields as JSON null instead of omitting them.
            gsonBuilder.serializeNulls();
            Gson gson = gsonBuilder.create();

            CustomerIdRequest request = new CustomerIdRequest();
            request.setAppKey(appKey);
            request.setDeviceId(deviceId);
            request.setCustomerIds(customerIds);
            request.makeDigest(secretKey);

            JSONObject postData = new JSONObject(gson.toJson(request));
            LogUtil.printJsonRequest("POST", endpoint, postData);

            mSSBPNetUtility.postJson(mContext, url, postData, response -> {
                LogUtil.printJsonResponse("POST", endpoint, response);
                if (responseListener != null) {
                    BaseResponse baseResponse = gson.fromJson(response.toString(), BaseResponse.class);
                    if (baseResponse != null) {
                        // Result code 0 means success. Any other code is passed to onFailure with
                        // the server's message, and a null parse produces no callback.
                        if (baseResponse.getResultCode() == 0) {
                            responseListener.onSuccess(true);
                        } else {
                            SSBPError ssbpError = new SSBPError(baseResponse.getResultCode(), baseResponse.getResultMess());
                            responseListener.onFailure(ssbpError);
                        }
                    }
                } else {
                    LogUtil.w(TAG, "setCustomerId : ResponseListener is null. Not sending callback to the application.");
                }
            }, error -> {
                LogUtil.e("setCustomerId ErrorResponse == " + error.getMessage());

                if (responseListener != null) {
                    // Transport failures use code -1 with the Volley error message.
                    responseListener.onFailure(new SSBPError(-1, error.getMessage()));
                } else {
                    LogUtil.w(TAG, "setCustomerId : ResponseListener is null. Not sending callback to the application.");
                }
            });
        } catch (Exception e) {
            LogUtil.w(TAG, "set customerId, [Error= " + e.getMessage() + " ]");
        }
    }

    /**
     * Fetches the SSID whitelist and caches it under sys_config:ssids_white_list. The callback
     * gets true when the list has entries, false when it is empty or the request fails.
     */
    @Override
    public void getSSIDs(final SSBPEventResult<Boolean> result) {
        mSSBPHttpManager.call(new GetSSIDsRequest(), new Call<SSIDsResponse>() {
            @Override
            public void success(SSIDsResponse response) {
                if (response != null) {
                    mSSBPCache.storeJson("sys_config:ssids_white_list", response.getSsidList());
                    result.onResult(!response.getSsidList().isEmpty());
                }
            }

            @Override
            public void error(VolleyError error) {
                result.onResult(false);
                LogUtil.e("getSSIDs. [Error=" + error.getMessage() + "]");
            }
        });
    }

    /**
     * Fetches coupons using the digest, T value, device id and, when one is stored, the UTC time
     * of the previous successful fetch. On the first call the key is missing, so no last-get-time
     * is sent. Failure yields null and keeps the previous marker.
     */
    @Override
    public void getAllCoupon(SSBPEventResult<CouponResponse> result) {
        CouponRequest.Builder builder = new CouponRequest.Builder()
                .setAppKey(getAppKey())
                .setDigest(getDigest())
                .setT(getT())
                .setDeviceId(deviceId);

        // Reads through SSBPCache.getInstance rather than mSSBPCache; the success handler below
        // writes the marker the same way.
        String lastGetTime = SSBPCache.getInstance(mContext).getString("ssbp:last_time_get_all_coupon", null);
        if (lastGetTime != null) {
            builder.setLastGetTime(lastGetTime);
        }

        String currentDateTime = SSBPDateTime.getCurrentUTCDateString("yyyy-MM-dd HH:mm:ss");
        // The new UTC timestamp is taken before the request is sent. It replaces the previous
        // marker only when the call succeeds.

        mSSBPHttpManager.call(SSBPApiService.GET_ALL_COUPON(builder), new Call<CouponResponse>() {
            @Override
            public void success(CouponResponse response) {
                SSBPCache.getInstance(mContext).store("ssbp:last_time_get_all_coupon", currentDateTime);
                result.onResult(response);
            }

            @Override
            public void error(VolleyError error) {
                result.onResult(null);
                LogUtil.e("getGPSOffers - onErrorResponse - error= %s", error.getMessage());
            }
        });
    }

    /**
     * Fetches the coupons attached to one sighted beacon. Each returned entry is reduced to its
     * coupon id and log-send id. Failure yields null.
     */
    @Override
    public void getBeaconCoupon(TSsbpBeacon beacon, SSBPEventResult<List<SSBPBeaconCoupon>> result) {
        BeaconCouponRequest.Builder builder = new BeaconCouponRequest.Builder()
                .setAppKey(getAppKey())
                .setDigest(getDigest())
                .setT(getT())
                .setDeviceId(deviceId)
                .setMajor(beacon.major)
                .setMinor(beacon.minor)
                .setUuid(beacon.uuid)
                .setProximity(beacon.proximity);

        mSSBPHttpManager.call(SSBPApiService.GET_BEACON_COUPON(builder), new Call<BeaconCouponReponse>() {
            @Override
            public void success(BeaconCouponReponse response) {
                List<SSBPBeaconCoupon> listCoupon = new ArrayList<>();
                // The loop expects response.getCoupon() to be non-null.
                for (BeaconCouponObject couponObject: response.getCoupon()) {
                    String idCoupon = couponObject.idCoupon;

                    SSBPBeaconCoupon beaconCoupon = new SSBPBeaconCoupon();
                    beaconCoupon.setBeaconCouponId(idCoupon);
                    beaconCoupon.setLogCouponSendId(couponObject.logCouponSendId);

                    listCoupon.add(beaconCoupon);
                }

                result.onResult(listCoupon);
            }

            @Override
            public void error(VolleyError error) {
                result.onResult(null);
                LogUtil.e("getBeaconCoupon - onErrorResponse - error= %s", error.getMessage());
            }
        });
    }

    /**
     * Fetches the coupon F data with only app key, digest and T, passing the response through or
     * null on failure.
     */
    @Override
    public void getCouponF(SSBPEventResult<CouponfReponse> result) {
        CouponFRequest.Builder builder = new CouponFRequest.Builder()
                .setAppKey(getAppKey())
                .setDigest(getDigest())
                .setT(getT());

        mSSBPHttpManager.call(SSBPApiService.GET_COUPON_F(builder), new Call<CouponfReponse>() {
            @Override
            public void success(CouponfReponse response) {
                result.onResult(response);
            }

            @Override
            public void error(VolleyError error) {
                result.onResult(null);
                LogUtil.e("getGPSOffers - onErrorResponse - error= %s", error.getMessage());
            }
        });
    }

    /**
     * Logs one coupon action. LIST sends no coupon id. DETAIL, TAP_USE and USED dereference
     * coupon, so only LIST may pass null. Action times use getCurrentDateString, unlike the UTC
     * variant getAllCoupon uses.
     */
    @Override
    public void addLogCoupon(SSBPCoupon coupon, AddCouponLogRequest.ActionType actionType, SSBPEventResult<BaseResponse> result) {
        AddCouponLogRequest.Builder builder = new AddCouponLogRequest.Builder()
                .setAppKey(getAppKey())
                .setDigest(getDigest())
                .setT(getT())
                .setDeviceId(deviceId);
        List<SSBPCouponAction> listAction = new ArrayList<>();
        SSBPCouponAction couponAction = new SSBPCouponAction();

        switch (actionType) {
            case LIST:
                couponAction.setAction("list");
                couponAction.setActionAt(SSBPDateTime.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
                break;
            case DETAIL:
                couponAction.setAction("detail");
                couponAction.setActionAt(SSBPDateTime.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
                couponAction.setCouponId(coupon.getCouponId());
                break;
            case TAP_USE:
                couponAction.setAction("tapUse");
                couponAction.setActionAt(SSBPDateTime.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
                couponAction.setCouponId(coupon.getCouponId());
                break;
            case USED:
                couponAction.setAction("used");
                couponAction.setActionAt(SSBPDateTime.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
                couponAction.setCouponId(coupon.getCouponId());
                break;
        }

        listAction.add(couponAction);

        // Without a coupon the action is sent as built, with no log-send id.
        if (coupon == null) {
            builder.setActions(listAction);
            sendAddLogCouponRequest(builder, result);
        } else {
            // Looks up the stored beacon coupons for this id before sending. The request goes out
            // from inside the subscriber, after the lookup emits.
            Injector.getSSBPBeaconCouponRepository().getBeaconCouponById(coupon.getCouponId()).subscribe(list -> {
                for (SSBPBeaconCoupon beaconCoupon: list) {
                    try {
                        // Each parsable id overwrites the previous one, so the last wins. Example:
                        // entries "12", "x", "7" log a parse error for "x" and send 7. An empty
                        // list sends no log-send id.
                        Integer idLog = Integer.parseInt(beaconCoupon.getLogCouponSendId());
                        couponAction.setLogCouponSendId(idLog);
                    } catch (Exception e) {
                        LogUtil.e("addLogCoupon - Error when parsing LogCouponSendId = (%s) - error = %s", beaconCoupon.getLogCouponSendId(), e.getMessage());
                    }
                }

                builder.setActions(listAction);
                sendAddLogCouponRequest(builder, result);
            });
        }
    }

    /**
     * Shared sender for addLogCoupon's two paths. It builds the request from the finished builder
     * and maps success to the response and failure to null.
     */
    private void sendAddLogCouponRequest(AddCouponLogRequest.Builder request, SSBPEventResult<BaseResponse> result) {
        mSSBPHttpManager.call(SSBPApiService.ADD_COUPON_LOG(request), new Call<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                result.onResult(response);
            }

            @Override
            public void error(VolleyError error) {
                result.onResult(null);
                LogUtil.e("addLogCoupon - onErrorResponse - error= %s", error.getMessage());
            }
        });
    }

    //#region GeoInfo
    private Boolean gpsLogsSending;
    /**
     * In-memory guards, one per queue, set while a batch is in flight and cleared in its success
     * or error handler. They do not survive a restart; the *_sending cache keys do.
     */
    private Boolean ssidLogsSending;

    /**
     * Sends the queued GPS logs at most 100 at a time. It moves the batch from the queue key to
     * the sending key before the request. Success clears the sending key and continues while logs
     * remain; failure puts the batch back at the front of the queue.
     */
    public void addGPSLogs() {

        // A batch is already in flight; its success handler starts the next round, so this call
        // can return.
        if (gpsLogsSending) {
            LogUtil.rawI(TAG, "SendGPSLog:  addGPSLogs end due to gpsLogsSending.");
            return;
        }

        // Re-queues a batch that an earlier failure or interrupted run left under the sending key,
        // so it is sent again in its original order.
        restoreGPSLogSendingFailure();

        LogUtil.rawI(TAG, "SendGPSLog: addGPSLogs ::");
        // Local copies read from the cache, shadowing the deviceId and idfa fields.
        final String deviceId = mSSBPCache.getString("ssbp:device_id", "");
        final String idfa = mSSBPCache.getString("_config:idfa", "");
        List logs = (List) mSSBPCache.get("ssbp:gps_location_logs");
        List logsSending = logs;
        if (logs != null && !logs.isEmpty()) {
            gpsLogsSending = true;
            LogUtil.rawI(TAG, "SendGPSLog:  addGPSLogs get logs ." + logs.size());
            // Send at most SSBP_DEVIDE_RECORD_NUM logs; the rest stays cached for the next run
            if (logs.size() > SSBP_DEVIDE_RECORD_NUM) {
                // Example: 250 queued logs send the first 100 and keep 150. subList returns views,
                // and both are serialized into the cache right below.
                logsSending = logs.subList(0, SSBP_DEVIDE_RECORD_NUM);
                logs = logs.subList(SSBP_DEVIDE_RECORD_NUM, logs.size());
            } else {
                logsSending = logs;
                logs = Collections.emptyList();
            }

            LogUtil.rawI(TAG, "SendGPSLog:  addGPSLogs send logs :" + logsSending.toString());

            mSSBPCache.store("_config:last_time_send_log_gps", System.currentTimeMillis());
            // Both keys are written before the network call. If the process dies mid-request, the
            // batch survives under the sending key and restoreGPSLogSendingFailure re-queues it
            // next time.
            mSSBPCache.storeJson("ssbp:gps_location_logs", logs);
            mSSBPCache.storeJson("ssbp:gps_location_logs_sending", logsSending);

            GpsLocationLogsRequest request = new GpsLocationLogsRequest(deviceId, idfa, logsSending);
            mSSBPHttpManager.call(request, new Call<BaseResponse>() {
                @Override
                public void success(BaseResponse response) {
                    // Re-read because logs may have been queued while the request was in flight.
                    List logs = (List) mSSBPCache.get("ssbp:gps_location_logs");
                    if (logs == null) {
                        logs = Collections.emptyList();
                    }
                    LogUtil.rawI(TAG, "SendGPSLog:  addGPSLog after sending logs :" + logs.size());
                    // The batch is confirmed, so its copy under the sending key is dropped before
                    // the guard is released.
                    clearSendingGPSLogs();
                    gpsLogsSending = false;
                    if (logs.size() > 0) {
                        LogUtil.rawI(TAG, "SendGPSLog: Continues send gps logs.");
                        // Continues with the next batch; the call is asynchronous, so this repeats
                        // per response rather than nesting on the stack.
                        addGPSLogs();
                    }
                }
                @Override
                public void error(VolleyError error) {
                    // Moves the failed batch back to the front of the queue; it is retried on the
                    // next addGPSLogs call, not automatically.
                    restoreGPSLogSendingFailure();
                    gpsLogsSending = false;

                    String errorDetail = error != null ? error.getMessage() : "null";
                    LogUtil.e(TAG, "sync GPS location failed :: [error= " + errorDetail + "]", null);
                }
            });
        } else {
            LogUtil.rawI(TAG, "SendGPSLog:  addGPSLogs end due to empty gps logs.");
        }
    }

    /**
     * Merges the sending batch back into the queue, ahead of anything queued since, and then
     * empties the sending key. Example: sending [a,b] and queue [c] become queue [a,b,c]. It does
     * nothing when the sending key is missing or empty.
     */
    private void restoreGPSLogSendingFailure() {
        List logsSending = (List) mSSBPCache.get("ssbp:gps_location_logs_sending");
        if (logsSending == null || logsSending.isEmpty()) {
            return;
        }
        LogUtil.rawI(TAG, "SendGPSLog: restore sending log failure: " + logsSending.size());
        List currentGpsLogs = (List) mSSBPCache.get("ssbp:gps_location_logs");
        if (currentGpsLogs != null && currentGpsLogs.size() > 0) {
            LogUtil.rawI(TAG, "SendGPSLog: restore sending log currentGpsLogs size: " + currentGpsLogs.size());
            logsSending.addAll(currentGpsLogs);
        }
        mSSBPCache.storeJson("ssbp:gps_location_logs", logsSending);
        clearSendingGPSLogs();
    }

    /**
     * Marks that no GPS batch is pending by storing an empty list under the sending key.
     */
    private void clearSendingGPSLogs(){
        mSSBPCache.storeJson("ssbp:gps_location_logs_sending", Collections.emptyList());
    }

    /**
     * Same queue-and-sending-key protocol as addGPSLogs, applied to the SSID Wi-Fi info logs.
     */
    public void addSSIDLogs() {

        // A batch is already in flight; its success handler continues with any remaining SSID
        // logs.
        if (ssidLogsSending) {
            LogUtil.rawI(TAG, "SendSSIDLog:  addSSIDLog end due to ssidLogsSending.");
            return;
        }

        // Re-queues a previously unconfirmed SSID batch at the front before a new batch is taken.
        restoreSSIDLogSendingFailure();

        LogUtil.rawI(TAG, "SendSSIDLog: addSSIDLog ::");
        final String deviceId = mSSBPCache.getString("ssbp:device_id", "");
        final String idfa = mSSBPCache.getString("_config:idfa", "");

        List logs = (List) mSSBPCache.get("ssbp:ssids_wifi_info");
        List logsSending = logs;
        if (logs != null && !logs.isEmpty()) {
            ssidLogsSending = true;
            LogUtil.rawI(TAG, "SendSSIDLog:  addSSIDLog get logs ." + logs.size());
            // Logs beyond the first 100 stay queued; 130 logs send 100 now and 30 on the next
            // round.
            if (logs.size() > SSBP_DEVIDE_RECORD_NUM) {
                logsSending = logs.subList(0, SSBP_DEVIDE_RECORD_NUM);
                logs = logs.subList(SSBP_DEVIDE_RECORD_NUM, logs.size());
            } else {
                logsSending = logs;
                logs = Collections.emptyList();
            }

            LogUtil.rawI(TAG, "SendSSIDLog:  addSSIDLog send logs :" + logsSending.toString());

            mSSBPCache.store("_config:last_time_send_log_ssid", System.currentTimeMillis());
            // The queue and sending keys are both written before the request, so an interrupted
            // send can be restored later.
            mSSBPCache.storeJson("ssbp:ssids_wifi_info", logs);
            mSSBPCache.storeJson("ssbp:ssids_wifi_info_sending", logsSending);

            SSIDWifiInfoRequest request = new SSIDWifiInfoRequest(deviceId, idfa, logsSending);

            mSSBPHttpManager.call(request, new Call<BaseResponse>() {
                @Override
                public void success(BaseResponse response) {
                    // Re-read because new Wi-Fi entries may have been queued while the request was
                    // in flight.
                    List logs = (List) mSSBPCache.get("ssbp:ssids_wifi_info");
                    if (logs == null) {
                        logs = Collections.emptyList();
                    }
                    LogUtil.rawI(TAG, "SendSSIDLog:  addSSIDLog after sending logs :" + logs.size());
                    clearSendingSSIDLogs();
                    ssidLogsSending = false;
                    if (logs.size() > 0) {
                        LogUtil.rawI(TAG, "SendSSIDLog: Continues send ssid logs.");
                        addSSIDLogs();
                    }
                }
                @Override
                public void error(VolleyError error) {
                    // Puts the failed batch back at the front of the queue and frees the guard.
                    // The retry waits for the next addSSIDLogs call.
                    restoreSSIDLogSendingFailure();
                    ssidLogsSending = false;

                    String errorDetail = error != null ? error.getMessage() : "null";
                    LogUtil.e(TAG, "sync network info failed :: [error= " + errorDetail + "]", null);
                }
            });
        } else {
            LogUtil.rawI(TAG, "SendSSIDLog:  addSSIDLog end due to empty ssid logs.");
        }
    }

    /**
     * Example: sending [s1,s2] and queue [s3] become queue [s1,s2,s3] with an empty sending key.
     * It does nothing when no SSID batch is pending.
     */
    private void restoreSSIDLogSendingFailure() {
        List logsSending = (List) mSSBPCache.get("ssbp:ssids_wifi_info_sending");
        if (logsSending == null || logsSending.isEmpty()) {
            return;
        }
        LogUtil.rawI(TAG, "SendSSIDLog: restore sending log failure: " + logsSending.size());
        List currentSSIDLogs = (List) mSSBPCache.get("ssbp:ssids_wifi_info");
        if (currentSSIDLogs != null && currentSSIDLogs.size() > 0) {
            LogUtil.rawI(TAG, "SendSSIDLog: restore sending log currentSSIDLogs: " + currentSSIDLogs.size());
            logsSending.addAll(currentSSIDLogs);
        }
        mSSBPCache.storeJson("ssbp:ssids_wifi_info", logsSending);
        clearSendingSSIDLogs();
    }

    /**
     * An empty list under the sending key means no SSID batch is waiting for confirmation.
     */
    private void clearSendingSSIDLogs(){
        mSSBPCache.storeJson("ssbp:ssids_wifi_info_sending", Collections.emptyList());
    }

    //#endregion
}
