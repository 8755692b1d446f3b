/*
 * Stores a Realm record that links an id, an action id and a creation time. Each public getter and
 * setter routes through the realmGet$/realmSet$ methods of the Realm proxy interface, so a
 * Realm-managed proxy can redirect them to the database, while an unmanaged instance just reads
 * and writes the fields.
 */
package jp.zalnoria.roco.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.realm.RealmObject;
import io.realm.jp_zalnoria_roco_model_GeofenceActionHistoryRealmProxyInterface;

import java.util.Date;

public class GeofenceActionHistory extends RealmObject implements jp_zalnoria_roco_model_GeofenceActionHistoryRealmProxyInterface {
    private long id;
    private long actionId;
    private Date createdAt;

    public GeofenceActionHistory(long id, long actionId, Date createdAt) {
        realmSet$id(id);
        realmSet$actionId(actionId);
        realmSet$createdAt(createdAt);
    }

    /**
     * Each mask bit picks a default for one argument: bit 1 makes id 0, bit 2 makes actionId 0,
     * bit 4 makes createdAt the current time; the marker is ignored.
     */
    public GeofenceActionHistory(long id, long actionId, Date date, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : actionId, (mask & 4) != 0 ? new Date() : date);
    }

    public GeofenceActionHistory() {
        // Mask 7 sets all three bits, so a no-argument instance has both ids at 0 and createdAt at
        // the moment it is built; Realm needs this public no-argument constructor to instantiate
        // the class.
        this(0, 0, null, 7, null);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getActionId() {
        return realmGet$actionId();
    }

    public void setActionId(long actionId) {
        realmSet$actionId(actionId);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public long realmGet$actionId() {
        return this.actionId;
    }

    @Override
    public void realmSet$actionId(long actionId) {
        this.actionId = actionId;
    }

    @Override
    public Date realmGet$createdAt() {
        return this.createdAt;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
