package jp.dormelix.ssbp.lite.wi2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

class WifiUtil {
    public WifiUtil() {}

    /**
     * Get WiFi manager
     * @param context Activity
     * @return WiFi manager instance
     */
    public static WifiManager getWifiManager(Context context) {
        if (context != null) {
            try {
                return (WifiManager)
                        context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Trim Quote
     * @param value QuoteSSID
     * @return "\""削除後のSSID
     */
    public static String trimQuote(String value) {
        return isQuoted(value)
                ? value.substring(1, value.length() - 1)
                : value;
    }

    /**
     * Quote the SSID
     * @param ssid SSID
     * @return Quoted SSID
     */
    public static String quote(String ssid) {
        if (isQuoted(ssid)) {
            return ssid;
        }
        return "\"" + ssid + "\"";
    }

    /**
     * SSID Quote Check
     * @param str SSID
     * @return is Quoted True
     */
    private static boolean isQuoted(String str) {
        return str != null && 2 <= str.length()
                && str.charAt(0) == '"'
                && str.charAt(str.length() - 1) == '"';
    }

    /**
     * Get WiFi Connection Info
     * @param manager WiFi MGR
     * @return Wifi Connection Info
     */
    public static WifiInfo getConnectionInfo(WifiManager manager) {
        WifiInfo info = manager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        String ssid = trimQuote(info.getSSID());
        if (!WifiManager.UNKNOWN_SSID.equals(ssid)
                && ssid != null
                && ssid.length() != 0
                && !"0x".equals(ssid)) {
            return info;
        }
        return null;
    }

    /**
     * Inspect WiFi state
     * @param manager WiFi MGR
     * @return WiFi state
     */
    public static boolean isWifiEnabled(WifiManager manager) {
        return manager.isWifiEnabled();
    }
}
