/*
 * The scanner reports to one implementation of these methods: whether SDK start-up succeeded, new
 * GPS locations and SSID connection changes, each step of asking for runtime and background
 * permissions and their outcome, problems with Bluetooth and location settings, and beacon results
 * from the nearest beacon and region changes through hits down to the offers and campaigns found
 * for them.
 */
package jp.dormelix.ssbp.core.listener;

import android.location.Location;

import java.util.List;

import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.core.model.SSBPRegionInfo;

/**
 * Events from the scanner to the engine.
 */
public interface SSBPScannerListener {
    void onSSBPSdkInitialized(boolean success);

    void onGPSLocationUpdated(Location location);

    void onSSIDStateChanged(String ssid, boolean connected);

    void ssbpScannerNeedRequestPermission(String[] permission);

    void ssbpScannerNeedRequestPermissionBackground();

    void ssbpScannerNeedRequestPermissionRationale();

    void ssbpScannerDidPermissionGranted();

    void ssbpScannerDidPermissionRejected();

    void ssbpScannerDidNotBLE();

    void ssbpScannerDidNotEnabled();

    void ssbpScannerLocation(boolean isOn);

    void ssbpScannerConfirmSettingGPS();

    /**
     * mode is a boxed Integer, so it can be null.
     */
    void ssbpScannerConfirmUserRecoverGPS(Integer mode);

    void ssbpScannerChangeNearest(String beaconId);

    void ssbpScannerChangeBeacon(SSBPRegionInfo regionInfo);

    /**
     * Region infos and beacon rows arrive together in one call.
     */
    void ssbpScannerChangeBeacons(List<SSBPRegionInfo> regionInfos, List<TSsbpBeacon> beacons);

    void ssbpScannerHitBeacon(TSsbpBeacon beacon);

    void ssbpScannerHitBeacons(List<TSsbpBeacon> beacons);

    void ssbpScannerHitBeaconOffers(List<SSBPOffer> offers, TSsbpBeacon beacon);

    void ssbpScannerHitOffers(List<SSBPOffer> offers);

    void ssbpScannerPushCampaign(List<SSBPOffer> offers);
}
