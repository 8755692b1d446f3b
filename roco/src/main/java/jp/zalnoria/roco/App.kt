/*
 * Fixed app switches: web navigation is on, and the location permission request code is 100.
 */
package jp.zalnoria.roco

object App {
    fun isWebNavigationEnabled(): Boolean = true

    fun getLocationPermissionRequestCode(): Int = 100
}
