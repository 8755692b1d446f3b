/*
 * Access token and its type; expiresIn may be null.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Authorization(val accessToken: String, val expiresIn: Long?, val tokenType: String) : DataModel
