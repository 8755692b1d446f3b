/*
 * A plain record with public fields and no accessors; booleans default to false and strings to
 * null until assigned.
 */
package jp.dormelix.ssbp.core.model;

/**
 * One row of the app info CSV.
 */
public class TSsbpApp {
    public String appId;
    public String appName;
    public String appKey;
    public String secretKey;
    public String host;
    public boolean useBeaconLog;
    public boolean useOfferLog;
    public boolean useNotification;
    public boolean useAdsLog;
    public boolean useLaunchLog;
    public String deviceId;
    public String csvBeacons;
}
