/*
 * Callback pair: one method for checking in at a beacon, one for checking out.
 */
package jp.dormelix.ssbp.lite.listener;

import jp.dormelix.ssbp.core.db.TSsbpBeacon;

public interface SSBPCheckInOutListener {
    void ssbpBeaconCheckIn(TSsbpBeacon beacon);

    void ssbpBeaconCheckOut(TSsbpBeacon beacon);
}
