/*
 * Holds one beacon entry as read-only values: identity, major and minor as strings, proximity,
 * position as strings, facility and floor placement with integer relative coordinates, and an
 * actions string. The class has getters only and no setters or value-taking constructor, so code
 * holding an instance cannot change it.
 */
package jp.dormelix.ssbp.core.model;

/**
 * A beacon of the server's beacon list.
 */
public class SSBPBeacon {
    private String beaconId;
    private String beaconName;
    private String major;
    private String minor;
    /**
     * Boxed, so it can be null; unboxing it into an int throws NullPointerException.
     */
    private Integer proximity;
    private String localName;
    private String moduleId;
    private String latitude;
    private String longitude;
    private String altitude;
    private String facilityId;
    private String floorId;
    /**
     * The relative coordinates are boxed too and may be null when a beacon has no floor placement
     * values.
     */
    private Integer relativeX;
    private Integer relativeY;
    /**
     * Kept as one raw string; nothing here splits or parses it.
     */
    private String actions;

    public String getBeaconId() {
        return beaconId;
    }

    public String getBeaconName() {
        return beaconName;
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public Integer getProximity() {
        return proximity;
    }

    public String getLocalName() {
        return localName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getFloorId() {
        return floorId;
    }

    public Integer getRelativeX() {
        return relativeX;
    }

    public Integer getRelativeY() {
        return relativeY;
    }

    public String getActions() {
        return actions;
    }
}
