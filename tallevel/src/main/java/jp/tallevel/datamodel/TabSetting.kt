/*
 * A tab identified by code, with its display title.
 */
package jp.tallevel.datamodel

data class TabSetting(val code: String, val title: String)
