/*
 * Registers and removes a WPA2-Enterprise Wi-Fi profile described by an EapSetting, which
 * authenticates with EAP-TTLS and an MSCHAPv2 inner method. Below API 29, setEapConnect builds a
 * WifiConfiguration through createEapConfig, then adds and enables it through WifiManager. From
 * API 29 on, it wraps the same credentials in a WifiNetworkSuggestion from
 * createEapNetworkSuggestion. Both paths check the server certificate against the CA list from
 * CertUtil and the setting's domain suffix. The WifiManager comes from WifiUtils, and
 * removeEapConnect follows the same version split.
 */
package jp.dormelix.ssbp.lite.wi2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

class EapConnectUtil {
    public final static String EAP_USERNAME_SUFFIX = "@secure";

    public EapConnectUtil() {}

    /**
     * Specific WiFi Connection
     * @param context Activity
     * @param eapSetting eap setting
     * @return Connection setting state(success is true)
     */
    public static boolean setEapConnect(Context context, EapSetting eapSetting) {
        // The list is only filled on the suggestion path; addNetworkSuggestions takes a list, so
        // the single suggestion is wrapped in one.
        List<WifiNetworkSuggestion> list =new ArrayList<>();
        WifiManager wifiManager = WifiUtils.getWifiManager(context);
        // A null context or a failed service lookup yields null here, which is reported as false
        // rather than thrown.
        if (wifiManager == null) return false;
        if(Build.VERSION.SDK_INT <29) {
            int networkID = -1;
            try {
                // addNetwork returns -1 when the platform rejects the configuration. One retry
                // with a freshly built configuration is made before giving up.
                networkID = wifiManager.addNetwork(EapConnectUtil.createEapConfig(eapSetting));
                if (networkID == -1) {
                    networkID = wifiManager.addNetwork(EapConnectUtil.createEapConfig(eapSetting));
                }
                if (networkID > -1) {
                    // Passing true disables the other configured networks so the device joins this
                    // one, and reconnect starts the association. Below API 26 the change is
                    // persisted explicitly with saveConfiguration.
                    wifiManager.enableNetwork(networkID, true);
                    wifiManager.reconnect();
                    if (Build.VERSION.SDK_INT < 26) {
                        wifiManager.saveConfiguration();
                    }
                } else {
                    return false;
                }

            } catch (Exception e) {
                // Any exception from the platform calls, such as a SecurityException, is reported
                // as false.
                return false;
            }
        }else{

            int status = 0;
            try {
                list.add(createEapNetworkSuggestion(eapSetting));
                status = wifiManager.addNetworkSuggestions(list);
            }catch (Exception e){
                return false;
            }

            // Only STATUS_NETWORK_SUGGESTIONS_SUCCESS counts. Any other status code, such as a
            // duplicate or limit error, returns false.
            if(status != WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS){
                return false;
            }
        }
        return true;
    }

    /**
     * Check EAP connection state
     * @param context Activity
     * @return list of network suggestions
     */
    public static List<WifiNetworkSuggestion> checkEapState(Context context){
        WifiManager wifiManager =WifiUtils.getWifiManager(context);
        // Null means no WifiManager could be obtained; otherwise the result is the list of
        // suggestions this app has added.
        if (wifiManager == null) return null;
        return wifiManager.getNetworkSuggestions();
    }

    /**
     * Remove Eap connection setting
     * @param context Activity
     * @param eapSetting eap setting
     * @return remove state(done is true)
     */
    public static boolean removeEapConnect(Context context, EapSetting eapSetting) {
        WifiManager wifiMgr =WifiUtils.getWifiManager(context);
        if (wifiMgr == null) return false;
        if(Build.VERSION.SDK_INT <29) {
            // On the legacy path, listing configured networks needs fine location permission.
            // Without it the method returns false and removes nothing.
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
            List<WifiConfiguration> list = wifiMgr.getConfiguredNetworks();
            if (list == null) {
                return false;
            }
            for (WifiConfiguration i : list) {
                // Saved SSIDs are stored in double quotes, so they are unquoted before being
                // compared with the plain SSID in the setting. Only the first match is removed,
                // and finding no match still returns true.
                if (eapSetting.getSsid().equals(WifiUtils.trimQuote(i.SSID))) {
                    try {
                        wifiMgr.removeNetwork(i.networkId);
                    } catch (Exception e) {
                        return false;
                    };
                    break;
                }
            }
            if (Build.VERSION.SDK_INT < 26) {
                wifiMgr.saveConfiguration();
            }
        }else{
            try {
                // From API 29 an empty list asks the platform to remove every suggestion this app
                // has added, so the SSID in eapSetting plays no part on this path.
                wifiMgr.removeNetworkSuggestions(new ArrayList<>());
            }catch (Exception e){
                return false;
            }
        }

        return true;
    }

    /**
     * Create EAP Configuration
     * @param eapSetting eap setting
     * @return Wifi Configuration
     */
    public static WifiConfiguration createEapConfig(EapSetting eapSetting) {
        WifiConfiguration eapConfig = new WifiConfiguration();
        // Each bitset is cleared first so that only the ciphers, protocols and key management set
        // below are allowed.
        eapConfig.allowedAuthAlgorithms.clear();
        eapConfig.allowedGroupCiphers.clear();
        eapConfig.allowedPairwiseCiphers.clear();
        eapConfig.allowedProtocols.clear();
        eapConfig.allowedKeyManagement.clear();

        eapConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        eapConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        eapConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        eapConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        eapConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        eapConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        eapConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        eapConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        eapConfig.SSID = WifiUtils.quote(eapSetting.getSsid());
        // WPA_EAP and IEEE8021X together make this an enterprise profile. The identity is sent
        // inside the TTLS tunnel, while the anonymous identity is the outer identity sent before
        // the tunnel exists.
        eapConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        eapConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
        eapConfig.status = WifiConfiguration.Status.ENABLED;
        eapConfig.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.TTLS);
        eapConfig.enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.MSCHAPV2);
        eapConfig.enterpriseConfig.setIdentity(eapSetting.getUserName());
        eapConfig.enterpriseConfig.setPassword(eapSetting.getPassword());
        eapConfig.enterpriseConfig.setAnonymousIdentity(eapSetting.getAnonymousIdentity());
        X509Certificate[] caCertificates = CertUtil.getGlobalSignCertificates();
        // From API 24 the configuration takes the whole CA array. Earlier releases take a single
        // certificate, so only the first one is used, or null when the array is missing or empty.
        // Domain suffix matching exists from API 23, so it is also set for API 23 in the else
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            eapConfig.enterpriseConfig.setCaCertificates(caCertificates);
            eapConfig.enterpriseConfig.setDomainSuffixMatch(eapSetting.getDomainSuffix());
        } else {
            eapConfig.enterpriseConfig.setCaCertificate(
                    caCertificates != null && caCertificates.length > 0 ? caCertificates[0] : null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                eapConfig.enterpriseConfig.setDomainSuffixMatch(eapSetting.getDomainSuffix());
            }
        }
        return eapConfig;
    }

    /**
     * Create EAP Network Suggestion
     * @param eapSetting eap setting
     * @return WiFi network suggestion
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static WifiNetworkSuggestion createEapNetworkSuggestion(EapSetting eapSetting){
        // Uses the same enterprise settings as createEapConfig but without the legacy cipher
        // bitsets, and takes its priority from the setting.
        WifiEnterpriseConfig eapConfig = new WifiEnterpriseConfig();
        eapConfig.setEapMethod(WifiEnterpriseConfig.Eap.TTLS);
        eapConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.MSCHAPV2);
        eapConfig.setIdentity(eapSetting.getUserName());
        eapConfig.setPassword(eapSetting.getPassword());
        eapConfig.setAnonymousIdentity(eapSetting.getAnonymousIdentity());
        eapConfig.setCaCertificates(CertUtil.getGlobalSignCertificates());
        eapConfig.setDomainSuffixMatch(eapSetting.getDomainSuffix());

        // setIsAppInteractionRequired(false) declares that no app step, such as a captive portal
        // login, is needed after the device joins.
        WifiNetworkSuggestion suggestion = new WifiNetworkSuggestion.Builder()
                .setSsid(eapSetting.getSsid())
                .setIsAppInteractionRequired(false)
                .setPriority(eapSetting.getPriority())
                .setWpa2EnterpriseConfig(eapConfig)
                .build();
        return suggestion;
    }
}
