package io.realm;

import java.util.Date;

/** Stand-in for the accessor interface that Realm's annotation processor generates for the roco app's GeofenceActionHistory. */
public interface jp_zalnoria_roco_model_GeofenceActionHistoryRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long id);
    long realmGet$actionId();
    void realmSet$actionId(long actionId);
    Date realmGet$createdAt();
    void realmSet$createdAt(Date createdAt);
}
