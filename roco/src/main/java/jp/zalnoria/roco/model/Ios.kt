package jp.zalnoria.roco.model

/**
 * The iOS store entry of the settings.
 */
data class Ios(val appId: String)
