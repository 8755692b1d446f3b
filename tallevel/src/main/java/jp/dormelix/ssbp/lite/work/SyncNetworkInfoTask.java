/*
 * Timer task whose constructor type picks one of three jobs. TYPE_GET asks the system for a Wi-Fi
 * scan. TYPE_SELF_TRIGGER has the SDK instance process offers from cached Wi-Fi records. TYPE_POST
 * asks the SDK instance to sync cached SSID logs once the configured send interval has passed. All
 * state comes from the SharePrefCache passed in, read under fixed keys, and the task writes to it
 * only when it copies the temporary record list into the last-SSID key.
 */
package jp.dormelix.ssbp.lite.work;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.RequiresPermission;

import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.cache.SharePrefCache;
import jp.dormelix.ssbp.core.config.SSBPSystemParamValue;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPWifiInfo;
import jp.dormelix.ssbp.core.network.SSBPHttpManager;
import jp.dormelix.ssbp.lite.SSBPSdkIF;

public class SyncNetworkInfoTask extends TimerTask {
    private final String mType;
    private static final String TAG = SyncNetworkInfoTask.class.getSimpleName();
    public static final String TYPE_GET = "type:get";
    public static final String TYPE_POST = "type:post";
    public static final String TYPE_SELF_TRIGGER = "type:self_trigger";
    private final SharePrefCache mSSBPCache;
    private final SSBPHttpManager mSsbpHttpManager;
    private final Context mContext;

    public SyncNetworkInfoTask(Context context, SharePrefCache ssbpCache, SSBPHttpManager mSsbpHttpManager, String type) {
        this.mContext = context;
        this.mSSBPCache = ssbpCache;
        this.mSsbpHttpManager = mSsbpHttpManager;
        this.mType = type;
    }

    @Override
    public void run() {
        // Any other type string matches no case, and the run does nothing.
        switch (mType) {
            case TYPE_GET:
            case TYPE_SELF_TRIGGER:
                getNetworkInfo();
                break;
            case TYPE_POST:
                syncNetworkInfo();
                break;
        }
    }

    private void getNetworkInfo() {
        LogUtil.rawI(TAG, " SSID getNetworkInfo " + mType);
        // Self-trigger needs a live SDK instance; without one, nothing happens.
        if (mType.equalsIgnoreCase(TYPE_SELF_TRIGGER)) {
            SSBPSdkIF instance = SSBPSdkIF.getInstance();
            if (instance != null) {
                List wifiInfos = (List) mSSBPCache.get("ssbp:last_ssids_wifi_info");
                if (wifiInfos != null && wifiInfos.size() > 0) {
                    instance.triggerProcessOffer();
                } else {
                    // When the last-SSID list is missing or empty, the temporary list is stored
                    // under that key before offers are triggered. If both lists are empty, no
                    // offer is triggered.
                    wifiInfos = (List) mSSBPCache.get("ssbp:temporary_last_ssid_wifi_info");
                    if (wifiInfos != null && wifiInfos.size() > 0) {
                        mSSBPCache.storeJson("ssbp:last_ssids_wifi_info", wifiInfos);

                        instance.triggerProcessOffer();
                    }
                }
            }
        }
        if (mType.equalsIgnoreCase(TYPE_GET)) {
            startScanWifi();
        }
    }

    private void syncNetworkInfo() {
        LogUtil.rawI(TAG, "syncNetworkInfo ::");
        List list = (List) mSSBPCache.get("ssbp:ssids_wifi_info");
        if (list == null || list.isEmpty()) {
            LogUtil.d(TAG, "Data is empty", null);
            return;
        }
        long lastSentTime = mSSBPCache.getLong("_config:last_time_send_log_ssid", 0L);
        // This uses the same gating as the GPS task but with SsidLogSendIntervalMin. If the last
        // send under _config:last_time_send_log_ssid is too recent, the method returns without
        // syncing. A stored 0 makes the gap the whole epoch time, which lets the sync through.
        int interval = (int) SSBPSystemParamValue.get("SsidLogSendIntervalMin").getValue(mContext)* 60 * 1000;
        long timeSent = System.currentTimeMillis() - lastSentTime;
        if (timeSent < interval) {
            LogUtil.rawW(TAG, "Invalid interval send gps request :: [Remaining to next valid time = %ss]", (interval - timeSent) / 1000);
            return;
        }

        SSBPSdkIF instance = SSBPSdkIF.getInstance();
        if (instance != null) {
            instance.sync();
        }
    }

    @RequiresPermission(allOf = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE})
    private void startScanWifi() {
        LogUtil.d(TAG, "start scan wifi", null);
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // This only requests a scan; the results are not read here.
        wifiManager.startScan();
    }

    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    private SSBPWifiInfo getWIfiConnectionInfo() {
        LogUtil.rawI(TAG, "getWIfiConnectionInfo ::");
        WifiManager mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String networkName = wifiInfo.getSSID();
            // getSSID returns the name wrapped in double quotes, so a quoted Office becomes
            // Office. The placeholder <unknown ssid> yields null, and so does a null connection
            // info.
            networkName = networkName.replace("\"", "");
            if (!networkName.equalsIgnoreCase("<unknown ssid>")) {
                String utcTime = SSBPUtility.makeUTCDateToString(new Date());
                SSBPWifiInfo ssidInfo = new SSBPWifiInfo(networkName, utcTime);
                LogUtil.d(TAG, "Success :: [SSIDINFO= " + networkName + "]", null);
                return ssidInfo;
            }
        }
        return null;
    }
}
