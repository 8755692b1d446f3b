package jp.tallevel.core.data

/**
 * Marker of the app's data classes.
 */
interface DataModel
