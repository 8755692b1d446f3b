package jp.dormelix.ssbp.core.db;

/**
 * The ad being shown in a banner or popup.
 */
public class TSsbpAds {
    public String adsId;
}
