/*
 * Absent keys give a disabled setting with no max.
 */
package jp.tallevel.datamodel

data class FavoriteStoreSetting(val enabled: Boolean = false, val max: Int? = null)
