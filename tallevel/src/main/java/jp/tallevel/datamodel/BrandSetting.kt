package jp.tallevel.datamodel

/**
 * Whether brands are used; `enabled` drives the brand list after the walkthrough.
 */
data class BrandSetting(val enabled: Boolean = false)
