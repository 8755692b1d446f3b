package jp.tallevel.datamodel.utils

import com.squareup.moshi.JsonClass
import jp.tallevel.datamodel.StoreLocationWithDistance

/**
 * The in-store state: where the member is and the nearest store found there.
 */
@JsonClass(generateAdapter = true)
data class InStoreDataModel(val detectedNearestStore: StoreLocationWithDistance?, val currentLocation: Location) {
    data class Location(val latitude: Double, val longitude: Double)
}
