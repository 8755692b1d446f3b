package jp.zalnoria.roco.util

import java.util.Calendar
import java.util.Date
import jp.zalnoria.roco.model.GeofenceActionHistory
import jp.zalnoria.roco.model.GeofenceRegion

/**
 * The geofence regions to watch and the history of the geofence actions run, for the actions' limits.
 */
object ActionLimitStore {
    private val regions = mutableListOf<GeofenceRegion>()
    private val histories = mutableListOf<GeofenceActionHistory>()
    private var lastHistoryId = 0L

    /** The runs of an action since [since]. */
    @Synchronized
    fun find(actionId: Long, since: Date): List<GeofenceActionHistory> =
        histories.filter { it.actionId == actionId && !it.createdAt.before(since) }

    @Synchronized
    fun recordAction(actionId: Long) {
        histories.add(GeofenceActionHistory(++lastHistoryId, actionId, Date()))
    }

    /** Drops the runs older than a year, the longest limit cycle. */
    @Synchronized
    fun cleanActions() {
        val yearAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time
        histories.removeAll { it.createdAt.before(yearAgo) }
    }

    /** The nearest [limit] regions. */
    @Synchronized
    fun getRegions(limit: Int): List<GeofenceRegion> = regions.sortedBy { it.distance }.take(limit)

    @Synchronized
    fun clearRegions() {
        regions.clear()
    }

    @Synchronized
    fun saveRegions(list: List<GeofenceRegion>) {
        regions.addAll(list)
    }

    /** Called when the home screen closes; the store lives in memory, so there is nothing to release. */
    fun clear() {}
}
