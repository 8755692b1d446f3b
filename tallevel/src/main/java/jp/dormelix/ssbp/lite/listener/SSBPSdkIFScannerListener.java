/*
 * Scanner callbacks for permission requests, including the background and rationale cases, for
 * grant or rejection, for GPS setting confirmations with an Integer mode, and for a list of offers
 * from a push campaign, among other scanner states.
 */
package jp.dormelix.ssbp.lite.listener;

import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPOffer;

public interface SSBPSdkIFScannerListener {
    void ssbpScannerNeedPermissionRequest(String[] permission);

    void ssbpScannerNeedPermissionBackgroundRequest();

    void ssbpScannerNeedRequestPermissionRationale();

    void ssbpScannerDidPermissionGranted();

    void ssbpScannerDidPermissionRejected();

    void ssbpScannerDidNotBLE();

    void ssbpScannerDidNotEnabled();

    void ssbpScannerConfirmSettingGPS();

    void ssbpScannerConfirmUserRecoverGPS(Integer mode);

    void ssbpScannerPushCampaign(List<SSBPOffer> offers);
}
