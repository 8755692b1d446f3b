/*
 * Handles Wi-Fi scan-result broadcasts by collecting the distinct SSIDs seen and logging each one
 * through the SDK interface with a UTC timestamp. The deduplicated list is then stored both as the
 * last SSID set and as the temporary SSID set. On the first broadcast this receiver object handles
 * while the SDK interface exists, it also starts the scheduled SSID sync.
 */
package jp.dormelix.ssbp.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPWifiInfo;

public class SSBPWifiScanReceiver extends BroadcastReceiver {
    private static final String TAG = SSBPWifiScanReceiver.class.getSimpleName();
    /**
     * This flag belongs to the receiver object and is not static, so a newly created receiver
     * object starts the sync schedule again.
     */
    public boolean hasStartScheduleSyncNetwork = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        SSBPSdkIF ssbpSdkIF = SSBPSdkIF.getInstance();
        // SSBPSdkIF.getInstance() returns null until the SDK has been initialised, and in that
        // case the scan results are ignored.
        if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) && ssbpSdkIF != null) {
            List<ScanResult> resultList = wifiManager.getScanResults();

            LogUtil.rawI(TAG, "[WifiList= %s]", resultList.toString());
            Map<String, String> tempSSIDMap = new HashMap<>();
            List<String> tempSSIDList = new ArrayList<>();
            for (ScanResult scanResult : resultList) {
                // Quotes are stripped before deduplication, so a quoted SSID and its unquoted form
                // count as one; an SSID seen from several access points is logged only once.
                String ssid = scanResult.SSID.replace("\"", "");
                if (!tempSSIDMap.containsKey(ssid)) {
                    tempSSIDMap.put(ssid, ssid);
                    String receivedAt = SSBPUtility.makeUTCDateToString(new Date());
                    ssbpSdkIF.storeLogSSID(new SSBPWifiInfo(ssid, receivedAt));
                    tempSSIDList.add(ssid);
                }
            }
            ssbpSdkIF.storeLastSSIDS(tempSSIDList);
            ssbpSdkIF.storeTemporarySSIDS(tempSSIDList);
            LogUtil.rawI(TAG, "onReceive store SSID list");
        }

        // This check runs for any broadcast action, not only scan results, as long as the SDK
        // interface exists.
        if (!hasStartScheduleSyncNetwork && ssbpSdkIF != null) {
            ssbpSdkIF.startScheduleSyncSsids();
            hasStartScheduleSyncNetwork = true;
        }
    }
}
