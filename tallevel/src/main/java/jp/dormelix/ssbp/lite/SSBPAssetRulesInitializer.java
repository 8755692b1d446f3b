/*
 * Loads app configuration from a CSV file in the app's assets and copies the first valid row into
 * the SDK cache. init opens the asset and loadAppInfo parses its rows into TSsbpApp objects. init
 * then stores selected fields under csv_config keys, encrypting the secret key and giving the host
 * a URL scheme. It also resets the locale keys to empty strings and sets fixed timeout and retry
 * values. A missing asset, or a file with no data rows, leaves the cache unchanged and only logs.
 */
package jp.dormelix.ssbp.lite;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.TSsbpApp;

final class SSBPAssetRulesInitializer extends SSBPRulesInitializer {
    private static final String TAG = SSBPAssetRulesInitializer.class.getSimpleName();

    private final SSBPCache ssbpCache;
    private final Context context;
    /**
     * Path inside the assets folder, passed to AssetManager.open.
     */
    private final String appInfoPath;

    /**
     * The Constructor.
     * @param context Context
     * @param appInfoPath Location of assets CSV file, saved app info
     * @param cache Cache the app info is stored in
     */

    public SSBPAssetRulesInitializer(@NonNull Context context, @NonNull String appInfoPath, @NonNull SSBPCache cache){
        this.context = context;
        this.appInfoPath = appInfoPath;
        this.ssbpCache = cache;
    }

    @Override
    public void init() {
        // try-with-resources closes the stream. The IOException caught below comes from opening or
        // closing the asset, because loadAppInfo handles read errors itself.
        try (final InputStream inputStream = context.getAssets().open(appInfoPath)){
            final List<TSsbpApp> ssbpApps = loadAppInfo(inputStream);
            if(!ssbpApps.isEmpty()){
                // Only the first parsed row is used; later rows are parsed but ignored.
                final TSsbpApp ssbpApp = ssbpApps.get(0);
                ssbpCache.store("csv_config:app_name", ssbpApp.appName);
                ssbpCache.store("csv_config:app_key", ssbpApp.appKey);
                ssbpCache.storeEncrypt("csv_config:secret_key", ssbpApp.secretKey);
                ssbpCache.store("csv_config:host", getHost(ssbpApp.host));
                ssbpCache.store("csv_config:use_beacon_log", ssbpApp.useBeaconLog);
                ssbpCache.store("csv_config:use_offer_log", ssbpApp.useOfferLog);
                ssbpCache.store("csv_config:use_ad_log", ssbpApp.useAdsLog);
                ssbpCache.store("csv_config:use_launch_log", ssbpApp.useLaunchLog);
                ssbpCache.store("ssbp:locale_id", "");
                ssbpCache.store("ssbp:locale_default", "");
                // Fixed defaults that do not come from the CSV.
                ssbpCache.store("_config:timeout_interval", 60000);
                ssbpCache.store("_config:retry_count", 0);
            }else{
                LogUtil.rawW(TAG, "Initializer failed because empty app info");
            }
        } catch (IOException e) {
            LogUtil.rawE(TAG, "App info assets initializer error ::: [app_info.csv] File not found", null);
        }
    }

    /**
     * Column order is 0 id, 1 name, 2 key, 3 secret, 4 host, 5 beacon log, 6 offer log, 7
     * notification, 8 ads log, 9 launch log, 10 device id, 11 beacon CSV base name. Column 7 is
     * parsed but not stored by init.
     */
    private List<TSsbpApp> loadAppInfo(InputStream inputStream){
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        List<TSsbpApp> list = new ArrayList<>();
        String line;
        boolean checkFirstLine = true;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // String.split drops trailing empty tokens, so a line made only of commas gives
                // zero tokens and is skipped. An empty line gives one empty token instead.
                String[] tokens = line.split(",");
                if (tokens.length == 0) {
                    continue;
                }

                // the first non-empty line is the CSV header
                if(checkFirstLine){
                    checkFirstLine = false;
                    continue;
                }

                // Trailing columns that are missing keep TSsbpApp's defaults, since the switch
                // assigns only the indexes present.
                TSsbpApp ssbpApp = new TSsbpApp();
                int index = 0;
                for (String token : tokens) {
                    String temp = removeStartAndEndQuotes(token);
                    if(index == 0){
                        ssbpApp.appId = temp;
                        // A row with an empty id is not added to the list.
                        if(TextUtils.isEmpty(temp)){
                            ssbpApp = null;
                            break;
                        }
                    }
                    switch (index){
                        case 1: ssbpApp.appName = temp; break;
                        case 2: ssbpApp.appKey = temp; break;
                        case 3: ssbpApp.secretKey = temp; break;
                        case 4: ssbpApp.host = temp; break;
                        // parseBoolean ignores case and gives false for anything but true; for
                        // example TRUE is true, while 1 or an empty token is false.
                        case 5: ssbpApp.useBeaconLog = Boolean.parseBoolean(temp);break;
                        case 6: ssbpApp.useOfferLog = Boolean.parseBoolean(temp); break;
                        case 7: ssbpApp.useNotification = Boolean.parseBoolean(temp); break;
                        case 8: ssbpApp.useAdsLog = Boolean.parseBoolean(temp); break;
                        case 9: ssbpApp.useLaunchLog = Boolean.parseBoolean(temp); break;
                        case 10: ssbpApp.deviceId = temp; break;
                        // A non-empty name gets the .csv suffix, so beacons becomes beacons.csv;
                        // an empty name leaves the field unset.
                        case 11: if(!TextUtils.isEmpty(temp)){ ssbpApp.csvBeacons = temp + ".csv"; } break;
                    }
                    index++;
                }
                if (ssbpApp != null) {
                    list.add(ssbpApp);
                }
            }
        } catch (IOException e) {
            LogUtil.e("Load data app info csv error %s", e.getMessage());
        } finally {
            try { inputStreamReader.close(); } catch (IOException e) { e.printStackTrace();}
            try { bufferedReader.close(); } catch (IOException e) { e.printStackTrace();}
        }

        return list;
    }
    /**
     * Strips one pair of quotes only when the token both starts and ends with a quote. A quoted
     * abc becomes abc, while ab"c stays unchanged.
     */
    private String removeStartAndEndQuotes(String inputStr) {
        int firstQuoteIndex = inputStr.indexOf("\"");
        int lastQuoteIndex = inputStr.lastIndexOf("\"");

        if (firstQuoteIndex == 0 && lastQuoteIndex == inputStr.length() - 1) {
            return inputStr.substring(1, inputStr.length() - 1);
        }

        return inputStr;
    }
    private String getHost(String host){
        if(host.trim().length() > 4 && host.contains("http") &&  host.substring(0, 4).equalsIgnoreCase("http")){
            return host;
        }
        String[] arr = host.split("\\.");
        boolean isLTE10 = arr.length <= 0 || SSBPUtility.isCreatable(arr[0]);
        return isLTE10 ? String.format(Locale.getDefault(), "http://%s", host) : String.format(Locale.getDefault(), "https://%s", host);
    }
}
