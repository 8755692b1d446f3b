/*
 * Models a circular region as a Realm object with an id, name, centre coordinates, radius and a
 * distance that calcDistance fills from a device location. Every public getter and setter goes
 * through the realmGet$/realmSet$ methods of the Realm proxy interface, so a managed proxy can
 * redirect them to the database, while an unmanaged instance just uses the fields. Instances are
 * built either with all six values or through the mask constructor that swaps in defaults.
 */
package jp.zalnoria.roco.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.location.Location;

import io.realm.RealmObject;
import io.realm.jp_zalnoria_roco_model_GeofenceRegionRealmProxyInterface;

public class GeofenceRegion extends RealmObject implements jp_zalnoria_roco_model_GeofenceRegionRealmProxyInterface {
    private long id;
    private String name;
    private double latitude;
    private double longitude;
    private float radius;
    /**
     * Holds the last value written by calcDistance or setDistance; it is not recomputed when the
     * coordinates change.
     */
    private double distance;

    /**
     * Mask 63 applies all six defaults: id 0, name "", latitude, longitude and radius 0, distance
     * Double.MAX_VALUE.
     */
    public GeofenceRegion() {
        this(0, null, 0, 0, 0, 0, 63, null);
    }

    public GeofenceRegion(long id, String name, double latitude, double longitude, float radius, double distance) {
        realmSet$id(id);
        realmSet$name(name);
        realmSet$latitude(latitude);
        realmSet$longitude(longitude);
        realmSet$radius(radius);
        realmSet$distance(distance);
    }

    public GeofenceRegion(long id, String name, double latitude, double longitude, float radius, double distance, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit n of the mask, from 1, 2, 4 up to 32, replaces the n-th argument with its default;
        // for example mask 34 (2 + 32) keeps id, coordinates and radius but sets name to an empty
        // string and distance to Double.MAX_VALUE.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? 0 : latitude, (mask & 8) != 0 ? 0 : longitude, (mask & 16) != 0 ? 0 : radius, (mask & 32) != 0 ? Double.MAX_VALUE : distance);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public float getRadius() {
        return realmGet$radius();
    }

    public void setRadius(float radius) {
        realmSet$radius(radius);
    }

    public double getDistance() {
        return realmGet$distance();
    }

    public void setDistance(double distance) {
        realmSet$distance(distance);
    }

    /**
     * Location.distanceBetween writes the distance in metres into results[0] and bearings into
     * results[1] and results[2]; only the distance is kept, widened from float to double. The
     * location must not be null.
     */
    public final void calcDistance( Location location) {
        float[] results = new float[3];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), getLatitude(), getLongitude(), results);
        setDistance(results[0]);
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public double realmGet$latitude() {
        return this.latitude;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double realmGet$longitude() {
        return this.longitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public float realmGet$radius() {
        return this.radius;
    }

    @Override
    public void realmSet$radius(float radius) {
        this.radius = radius;
    }

    @Override
    public double realmGet$distance() {
        return this.distance;
    }

    @Override
    public void realmSet$distance(double distance) {
        this.distance = distance;
    }
}
