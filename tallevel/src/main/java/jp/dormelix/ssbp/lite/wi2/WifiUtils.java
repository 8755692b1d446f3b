/*
 * Shared Wi-Fi helpers, used by the EAP code and by a pre-shared-key connection flow. Small
 * helpers obtain the WifiManager, add or strip the double quotes the platform puts around SSIDs,
 * and report whether Wi-Fi or a data network is up. For a WPA2-Personal network,
 * force2Connect2Ssid requests a connection through a WifiNetworkSpecifier and binds the process to
 * that network once it is available. It then calls addSpecificWifiSuggestion, which registers a
 * lasting profile: a WifiConfiguration below API 29, a WifiNetworkSuggestion from API 29 on.
 * assignHighestPriority derives a priority from the suggestions already added.
 */
package jp.dormelix.ssbp.lite.wi2;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.dormelix.ssbp.core.logger.LogUtil;

public class WifiUtils {
    /** Open security */
    public static final int SECURITY_NONE = 0;
    /** wep security */
    public static final int SECURITY_WEP = 1;
    /** psk security */
    public static final int SECURITY_PSK = 2;
    /** eap security */
    public static final int SECURITY_EAP = 3;

    /**
     * Get WiFi manager
     * @param context Activity
     * @return WiFi manager instance
     */
    public static WifiManager getWifiManager(Context context) {
        // The application context is used so the manager is not tied to an Activity. A null
        // context or any lookup exception gives null, which callers check before use.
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
        // A value is stripped only when it is at least two characters long and both starts and
        // ends with a double quote. For example, Cafe wrapped in quotes becomes Cafe, while a lone
        // quote character or null is returned as is.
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
        // Quoting is idempotent: an already quoted value comes back unchanged, so no double
        // wrapping occurs.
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
        // The reported SSID is unquoted before it is checked. The info is returned only when that
        // SSID is non-null, non-empty, not WifiManager.UNKNOWN_SSID and not "0x". Otherwise the
        // result is null, both when there is no connection and when the SSID cannot be read.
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

    /**
     * Builds a WPA2-Personal suggestion with a fixed priority of 99999, which ranks it above any
     * of this app's suggestions that have lower values.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static android.net.wifi.WifiNetworkSuggestion createNetworkSuggestion(Context context, String ssid, String pwd){
        android.net.wifi.WifiNetworkSuggestion suggestion = new android.net.wifi.WifiNetworkSuggestion.Builder()
                .setSsid(ssid)
                .setIsAppInteractionRequired(false)
                .setPriority(99999)
                .setWpa2Passphrase(pwd)
                .build();
        return suggestion;
    }

    /**
     * Legacy profile for a WPA2-Personal network. The passphrase goes into preSharedKey wrapped in
     * double quotes, which is the form WifiConfiguration expects for an ASCII passphrase, and key
     * management is WPA_PSK only.
     */
    public static android.net.wifi.WifiConfiguration createConfig(String ssid, String pwd){
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.allowedKeyManagement.clear();

        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        config.SSID = quote(ssid);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        config.preSharedKey = quote(pwd);
        config.status = WifiConfiguration.Status.ENABLED;
        config.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.TTLS);
        config.enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.MSCHAPV2);
        config.enterpriseConfig.setPassword(pwd);
        config.enterpriseConfig.setCaCertificate(null);
        return config;
    }

    /**
     * Returns one more than the highest priority among this app's current suggestions, so a new
     * suggestion can outrank them. Without fine location permission it returns 0. Example: with
     * existing priorities 5 and 3, priority goes from 0 to 6 at the first suggestion and stays 6
     * because 6 <= 3 is false, so 6 is returned.
     */
    public static int assignHighestPriority(Context context){

        int priority = 0;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return priority;
        }
        getWifiManager(context.getApplicationContext()).getScanResults();
        List<android.net.wifi.WifiNetworkSuggestion> network_suggestion_list = null;
        // getNetworkSuggestions exists only from API 30, so on API 29 the list stays null, the
        // loop is skipped and 0 is returned.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            network_suggestion_list = getWifiManager(context.getApplicationContext()).getNetworkSuggestions();
        }

        if( network_suggestion_list != null ){
            for (int i = 0; i < network_suggestion_list.size(); i++) {
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
                    android.net.wifi.WifiNetworkSuggestion suggestion = (android.net.wifi.WifiNetworkSuggestion) network_suggestion_list.get(i);
                    if (priority <= suggestion.getPriority()){
                        priority = suggestion.getPriority() + 1;
                    }
                }
            }
        }
        return priority;

    }

    /**
     * The checks run in the order WEP, then PSK, then EAP, and the first substring found wins. So
     * a capabilities string containing both PSK and EAP gives SECURITY_PSK, and one with none of
     * them gives SECURITY_NONE.
     */
    private static int getSecurity(ScanResult result) {
        if (result.capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (result.capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (result.capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    /**
     * Returns the SSID as the platform reports it, possibly still in double quotes, or an empty
     * string when Wi-Fi is not connected. addSpecificWifiSuggestion unquotes it before comparing.
     */
    public static String getIsConnectingSsid(Context context) {
        boolean isWifiConnected = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        if (isWifiConnected) {
            WifiInfo connectionInfo = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (connectionInfo != null && !connectionInfo.getSSID().isEmpty()) {
                return connectionInfo.getSSID();
            }
        }
        return "";
    }

    public static boolean isWifiOn(Context context) {
        WifiManager wm = getWifiManager(context);
        boolean isWifiOn = isWifiEnabled(wm);
        if(isWifiOn == false) {
            return false;
        }
        return true;
    }

    /**
     * Wi-Fi is checked first and returned as soon as it is connected and available; otherwise the
     * mobile network decides. An exception is printed and gives false. This reflects link state
     * only, not whether any server can be reached.
     */
    public static boolean isInternet(Context context) {
        boolean isWiFiInst = false;
        try {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = manager.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
            if ( netInfo != null && netInfo.isConnected() && netInfo.isAvailable() ) {
                isWiFiInst = true;
            }
            if( isWiFiInst == true){
                return isWiFiInst;
            }
            boolean isMobileInst = false;
            netInfo = manager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
            if ( netInfo != null && netInfo.isConnected() && netInfo.isAvailable() ) {
                isMobileInst = true;
            }
            return isMobileInst;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWiFiInst;

    }

    private static boolean isInternetAvailable() {
        boolean result = true;
        try {
            String ip = "http://www.google.com";
            InetAddress ipAddr = InetAddress.getByName(ip);
            if (ipAddr.equals("")) {
                result = false;
            }
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    public static void enableWifi(Context context) {
        // Below API 29 the radio is switched on directly. From API 29 apps cannot toggle it, so
        // the Wi-Fi settings panel is opened for the user instead. FLAG_ACTIVITY_NEW_TASK is set
        // because the context may not be an Activity.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(true);
        }else{
            Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
            panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(panelIntent);
        }
    }

    /**
     * Sorts the list in place by ascending priority, lowest first.
     */
    private static void sortByPriority(final List<WifiConfiguration> configurations) {
        Collections.sort(
                configurations, (o1, o2) -> o1.priority - o2.priority);
    }

    public static void force2Connect2Ssid(final Context context, String ssid, String pwd) {

        // A specifier request joins the given WPA2-Personal network for this app only, after the
        // system asks the user to confirm, and saves nothing. The lasting profile is added later,
        // in onAvailable.
        android.net.wifi.WifiNetworkSpecifier specifier =
                new android.net.wifi.WifiNetworkSpecifier.Builder()
                        .setSsid(ssid)
                        .setWpa2Passphrase(pwd)
                        .build();
        NetworkRequest.Builder builder = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).setNetworkSpecifier(specifier);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback networkCallback =
                new ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO){
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        Log.d("SSBP_SDK::WifiUtils::","onAvailable:" + network.toString());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Binding routes this process's traffic over the requested network.
                            // From API 23, bindProcessToNetwork replaces the static
                            // setProcessDefaultNetwork.
                            connectivityManager.bindProcessToNetwork(network);
                        } else {
                            ConnectivityManager.setProcessDefaultNetwork(network);
                        }
                        // A lasting profile for the same credentials is added only after the
                        // specifier connection has succeeded.
                        WifiUtils.addSpecificWifiSuggestion(context, ssid, pwd);
                    }
                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        Log.d("SSBP_SDK::WifiUtils::","onUnavailable");
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        // Passing null clears the binding so traffic returns to the default
                        // network. The callback is then unregistered so it serves only this one
                        // connection.
                        connectivityManager.bindProcessToNetwork(null);
                        Log.d("SSBP_SDK::WifiUtils::","onLost");
                        connectivityManager.unregisterNetworkCallback(this);
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                        Log.d("SSBP_SDK::WifiUtils::","onCapabilitiesChanged - networkCapabilities: " + networkCapabilities.toString());
                    }
                };
        if(connectivityManager != null){
            connectivityManager.requestNetwork(builder.build(),networkCallback);
        }

    }

    /**
     * Adds a lasting profile for ssid and pwd unless the device is already online and connected to
     * that same SSID. The connected SSID is unquoted before the comparison because the platform
     * may report it quoted. Failures are logged, not returned.
     */
    public static void addSpecificWifiSuggestion(Context context, String ssid, String pwd){

        Log.i("SwitchSmile::","Add wifisuggestion for " + ssid);

        if(!(WifiUtils.isInternet(context)
                && trimQuote(getIsConnectingSsid(context.getApplicationContext())).equals(ssid))) {

            WifiManager wifiMgr =WifiUtils.getWifiManager(context);
            if (wifiMgr == null) return;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                int networkID = -1;
                try {
                    // As in EapConnectUtil, addNetwork is tried twice. A valid id is then enabled
                    // with the other networks disabled, followed by reconnect and, below API 26,
                    // saveConfiguration.
                    networkID = wifiMgr.addNetwork(createConfig(ssid, pwd));
                    if (networkID == -1) {
                        networkID = wifiMgr.addNetwork(createConfig(ssid, pwd));
                    }
                    if (networkID > -1) {
                        wifiMgr.enableNetwork(networkID, true);
                        wifiMgr.reconnect();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            wifiMgr.saveConfiguration();
                        }
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    // Exceptions on the legacy path, such as a SecurityException, are logged with
                    // the SSID and do not reach the caller.
                    Log.e("SwitchSmile::","Failed to add network for " + ssid, e);
                }
            }else{
                List<android.net.wifi.WifiNetworkSuggestion> list =new ArrayList<>();
                int status = -1;
                try {
                    list.add(createNetworkSuggestion(context, ssid, pwd));
                    status = wifiMgr.addNetworkSuggestions(list);
                    // Any status other than success ends the method before the receiver is
                    // registered.
                    if(status != WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS){
                        LogUtil.i("SSBP_SDK","WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS::" + WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS);
                        return;
                    }

                    // Listen for the post connection broadcast to one of the suggestions

                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    // The receiver listens for the broadcast sent after the device connects to one
                    // of this app's suggestions, and only logs the intent's extras.
                    final IntentFilter intentFilter = new IntentFilter(android.net.wifi.WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION);
                    final BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context c, Intent intent) {
                            Log.i("SwitchSmile::","WifiBroadcastReceiver.onReceive 1");
                            if (!intent.getAction().equals(
                                    android.net.wifi.WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)) {
                                Log.i("SwitchSmile::","WifiBroadcastReceiver.onReceive 2");
                                return;
                            }
                            Log.i("SwitchSmile::","WifiBroadcastReceiver.onReceive 3::" + intent.getExtras().toString());
                        }
                    };
                    // Registering on the application context lets the receiver outlive the
                    // caller's component.
                    context.getApplicationContext().registerReceiver(wifiScanReceiver, intentFilter);
                }catch (Exception e){
                    // Failures on the suggestion path are logged with the SSID, and the method
                    // returns normally.
                    Log.e("SwitchSmile::","Failed to add network suggestion for " + ssid, e);
                }
            }
        }
    }

}
