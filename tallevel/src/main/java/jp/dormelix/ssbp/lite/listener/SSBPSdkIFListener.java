/*
 * SDK callbacks for readiness with a success flag, for a received offer with a foreground flag,
 * and for offers to add, optionally with three notification flags.
 */
package jp.dormelix.ssbp.lite.listener;

import jp.dormelix.ssbp.core.db.TSsbpOffer;

public interface SSBPSdkIFListener {
    void ssbpOnSDKReady(boolean success);

    void ssbpOnOfferReceive(boolean isForeground, TSsbpOffer offer);

    void ssbpSdkIFAddOffer(TSsbpOffer offer);

    void ssbpSdkIFAddOfferNotification(TSsbpOffer offer, boolean coupon, boolean info, boolean push);
}
