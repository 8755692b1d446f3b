package jp.tallevel.datamodel

/**
 * A store near the member, with its distance in metres.
 */
data class StoreLocationWithDistance(val code: String, val name: String, val latitude: Double, val longitude: Double, val distance: Double)
