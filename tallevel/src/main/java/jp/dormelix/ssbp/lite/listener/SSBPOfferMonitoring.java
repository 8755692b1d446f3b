/*
 * Holds a nested callback that is handed a beacon to dispatch.
 */
package jp.dormelix.ssbp.lite.listener;

import jp.dormelix.ssbp.core.db.TSsbpBeacon;

public interface SSBPOfferMonitoring {
    interface OnBeaconOfferProcessed {
        void dispatchBeacon(TSsbpBeacon beacon);
    }
}
