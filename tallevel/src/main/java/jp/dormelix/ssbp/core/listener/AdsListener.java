package jp.dormelix.ssbp.core.listener;

import java.util.List;

import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.model.SSBPAdTag;

/**
 * Host callback for the ads found for a beacon.
 */
public interface AdsListener {
    void onAds(List ads, SSBPAdTag tag, String tagSs, TSsbpBeacon beacon);
}
