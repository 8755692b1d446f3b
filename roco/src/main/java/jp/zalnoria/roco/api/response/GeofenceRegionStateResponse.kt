/*
 * Holds one nullable hasNew flag, so null stays distinct from false.
 */
package jp.zalnoria.roco.api.response

data class GeofenceRegionStateResponse (
  var hasNew: Boolean?
)
