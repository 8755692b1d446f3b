/*
 * Collects one beacon detection, with its position, GPS accuracy, battery and signal values and a
 * timestamp, for the beacon log. Most fields have only setters; just uuid, major, minor, proximity
 * and timestamp can be read back. Numbers such as accuracy, rssi and coordinates are kept as
 * strings, so no parsing or range check happens here.
 */
package jp.dormelix.ssbp.core.model;

/**
 * One beacon detection for the beacon log.
 */
public class SSBPBeaconLog {
    private String beaconId;
    private String uuid;
    private String major;
    private String minor;
    /**
     * Boxed and nullable; the getter hands back null when it was never set.
     */
    private Integer proximity;
    private String accuracy;
    private String latitude;
    private String longitude;
    private String gpsAccuracy;
    /**
     * Two separate battery fields with independent setters; setting one leaves the other null.
     */
    private Integer batteryLevel;
    private Integer battery;
    private String rssi;
    private String timestamp;

    public void setBeaconId(String beaconId) {
        this.beaconId = beaconId;
    }

    /**
     * The accessor pair uses UuId casing, so callers must use getUuId and setUuId.
     */
    public String getUuId() {
        return uuid;
    }

    public void setUuId(String uuid) {
        this.uuid = uuid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public Integer getProximity() {
        return proximity;
    }

    public void setProximity(Integer proximity) {
        this.proximity = proximity;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setGpsAccuracy(String gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    /**
     * Returned as the stored string with no format check or conversion.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
