package io.realm;

/** Stand-in for the accessor interface that Realm's annotation processor generates for the roco app's GeofenceRegion. */
public interface jp_zalnoria_roco_model_GeofenceRegionRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long id);
    String realmGet$name();
    void realmSet$name(String name);
    double realmGet$latitude();
    void realmSet$latitude(double latitude);
    double realmGet$longitude();
    void realmSet$longitude(double longitude);
    float realmGet$radius();
    void realmSet$radius(float radius);
    double realmGet$distance();
    void realmSet$distance(double distance);
}
