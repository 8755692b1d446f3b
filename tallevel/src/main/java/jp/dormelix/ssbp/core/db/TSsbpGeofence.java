/*
 * Plain holder for one geofence row; new instances start with -1, empty strings or 0, so no field
 * is null until assigned.
 */
package jp.dormelix.ssbp.core.db;

/**
 * A row of the geofence table.
 */
public class TSsbpGeofence {
    public Integer _id = -1;
    public String geofenceId = "";
    public String geofenceMessage = "";
    public String latitude = "";
    public String longitude = "";
    public double radius = 0;
    public String geofenceStartAt = "";
    public String geofenceEndAt = "";
    public String created = "";
    public String updated = "";
}
