package jp.zalnoria.roco.util

import io.realm.Realm
import java.util.Calendar
import java.util.Date
import jp.zalnoria.roco.model.GeofenceActionHistory
import jp.zalnoria.roco.model.GeofenceRegion

/**
 * The geofence regions to watch and the history of the geofence actions run, for the actions' limits, in the
 * default Realm. The instance is opened on first use and released by [clear].
 */
object ActionLimitStore {
    private var realm: Realm? = null

    private val db: Realm
        @Synchronized get() = realm ?: Realm.getDefaultInstance().also { realm = it }

    /** The runs of an action since [since]. */
    fun find(actionId: Long, since: Date): List<GeofenceActionHistory> =
        db.where(GeofenceActionHistory::class.java).equalTo("actionId", actionId).greaterThanOrEqualTo("createdAt", since).findAll()

    fun recordAction(actionId: Long) {
        db.executeTransaction {
            val id = it.where(GeofenceActionHistory::class.java).max("id")?.toLong() ?: 0L
            it.insert(GeofenceActionHistory(id + 1, actionId, Date()))
        }
    }

    /** Drops the runs older than a year, the longest limit cycle. */
    fun cleanActions() {
        val yearAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time
        db.executeTransaction { it.where(GeofenceActionHistory::class.java).lessThan("createdAt", yearAgo).findAll().deleteAllFromRealm() }
    }

    /** The nearest [limit] regions. */
    fun getRegions(limit: Int): List<GeofenceRegion> =
        db.where(GeofenceRegion::class.java).sort("distance").limit(limit.toLong()).findAll()

    fun clearRegions() {
        db.executeTransaction { it.delete(GeofenceRegion::class.java) }
    }

    fun saveRegions(list: List<GeofenceRegion>) {
        db.executeTransaction { it.insert(list) }
    }

    /** Called when the home screen closes: the Realm instance is released; the next use opens another. */
    @Synchronized
    fun clear() {
        realm?.close()
        realm = null
    }
}
