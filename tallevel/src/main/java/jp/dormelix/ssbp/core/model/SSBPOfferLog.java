/*
 * Builds one offer log item through setters and defines value equality over eight of its fields.
 * Latitude, longitude and accuracy are left out of equals and hashCode, so two logs that differ
 * only in position count as the same item. hashCode uses exactly the fields that equals compares,
 * so equal logs hash alike.
 */
package jp.dormelix.ssbp.core.model;

import java.util.Objects;

/**
 * One offer log item (type 1 = got, 2 = used). Equal by value, so a sent log removes its cached
 * copy.
 */
public class SSBPOfferLog {
    private int type;
    private String offerId;
    private String beaconId;
    private String uuid;
    private String major;
    private String minor;
    private String latitude;
    private String longitude;
    private String accuracy;
    private String getTimestamp;
    private String useTimestamp;

    public void setType(int type) {
        this.type = type;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setBeaconId(String beaconId) {
        this.beaconId = beaconId;
    }

    public void setUuId(String uuid) {
        this.uuid = uuid;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setGetTimestamp(String getTimestamp) {
        this.getTimestamp = getTimestamp;
    }

    public void setUseTimestamp(String useTimestamp) {
        this.useTimestamp = useTimestamp;
    }

    /**
     * Compares type, ids, uuid, major, minor and both timestamps. Example: two logs with offerId
     * "A", type 1 and equal timestamps but latitudes "35.0" and "36.0" are equal.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check;
        // subclasses also pass this test.
        if (!(o instanceof SSBPOfferLog)) return false;
        SSBPOfferLog that = (SSBPOfferLog) o;
        return type == that.type && Objects.equals(offerId, that.offerId) && Objects.equals(beaconId, that.beaconId)
                && Objects.equals(uuid, that.uuid) && Objects.equals(major, that.major) && Objects.equals(minor, that.minor)
                && Objects.equals(getTimestamp, that.getTimestamp) && Objects.equals(useTimestamp, that.useTimestamp);
    }

    @Override
    public int hashCode() {
        // The fields are mutable, so calling a setter on a log already used as a HashSet element
        // or HashMap key makes it unfindable there.
        return Objects.hash(type, offerId, beaconId, uuid, major, minor, getTimestamp, useTimestamp);
    }
}
