/*
 * An information item whose id, title and body are all required.
 */
package jp.tallevel.datamodel

import jp.tallevel.core.data.DataModel

data class Information(val id: String, val title: String, val body: String) : DataModel
