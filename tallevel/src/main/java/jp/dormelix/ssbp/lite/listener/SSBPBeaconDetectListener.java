/*
 * Callback that receives the current region infos together with the detected beacons, as two
 * lists.
 */
package jp.dormelix.ssbp.lite.listener;

import java.util.List;

import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.model.SSBPRegionInfo;

public interface SSBPBeaconDetectListener {
    void ssbpScannerChangeBeacons(List<SSBPRegionInfo> regions, List<TSsbpBeacon> beacons);
}
