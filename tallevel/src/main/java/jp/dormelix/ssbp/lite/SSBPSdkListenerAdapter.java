/*
 * Implements the scanner, SDK, beacon-detect and beacon-offer callback interfaces with empty
 * bodies, so a host subclass overrides only the callbacks it needs. Construction has a side
 * effect: it passes the chosen select mode to the SDK singleton. The adapter keeps no copy of that
 * mode.
 */
package jp.dormelix.ssbp.lite;

import java.util.List;

import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.db.TSsbpOffer;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.core.model.SSBPRegionInfo;
import jp.dormelix.ssbp.lite.listener.SSBPBeaconDetectListener;
import jp.dormelix.ssbp.lite.listener.SSBPOfferMonitoring;
import jp.dormelix.ssbp.lite.listener.SSBPSdkIFListener;
import jp.dormelix.ssbp.lite.listener.SSBPSdkIFScannerListener;

/**
 * Base for the host's listener: every callback does nothing until overridden. The select mode is
 * handed to the SDK when the adapter is registered.
 */
public class SSBPSdkListenerAdapter implements SSBPSdkIFScannerListener, SSBPSdkIFListener,
        SSBPBeaconDetectListener, SSBPOfferMonitoring.OnBeaconOfferProcessed {

    /**
     * Constructing an adapter is what applies the select mode to the SDK, so pick the mode when
     * the adapter is created.
     */
    public SSBPSdkListenerAdapter(SSBPSdkIF.OfferBeaconSelectMode offerBeaconSelectMode) {
        SSBPSdkIF sdk = SSBPSdkIF.getInstance();
        // When getInstance returns null, the mode is not applied and no error is raised.
        if (sdk != null) {
            sdk.setOfferBeaconSelectMode(offerBeaconSelectMode);
        }
    }

    /**
     * The default ignores the readiness result; override it to react when success is false.
     */
    @Override
    public void ssbpOnSDKReady(boolean success) {
    }

    @Override
    public void ssbpOnOfferReceive(boolean isForeground, TSsbpOffer offer) {
    }

    @Override
    public void ssbpSdkIFAddOffer(TSsbpOffer offer) {
    }

    /**
     * The three flags say whether the offer is a coupon, info or push offer.
     */
    @Override
    public void ssbpSdkIFAddOfferNotification(TSsbpOffer offer, boolean coupon, boolean info, boolean push) {
    }

    /**
     * Receives the names of the permissions still needed; the default does nothing with them.
     */
    @Override
    public void ssbpScannerNeedPermissionRequest(String[] permission) {
    }

    @Override
    public void ssbpScannerNeedPermissionBackgroundRequest() {
    }

    @Override
    public void ssbpScannerNeedRequestPermissionRationale() {
    }

    @Override
    public void ssbpScannerDidPermissionGranted() {
    }

    @Override
    public void ssbpScannerDidPermissionRejected() {
    }

    @Override
    public void ssbpScannerDidNotBLE() {
    }

    @Override
    public void ssbpScannerDidNotEnabled() {
    }

    @Override
    public void ssbpScannerConfirmSettingGPS() {
    }

    /**
     * Boxed parameter, so an override must allow a null mode.
     */
    @Override
    public void ssbpScannerConfirmUserRecoverGPS(Integer mode) {
    }

    @Override
    public void ssbpScannerPushCampaign(List<SSBPOffer> offers) {
    }

    /**
     * Receives the current regions and beacons together.
     */
    @Override
    public void ssbpScannerChangeBeacons(List<SSBPRegionInfo> regions, List<TSsbpBeacon> beacons) {
    }

    @Override
    public void dispatchBeacon(TSsbpBeacon beacon) {
    }
}
