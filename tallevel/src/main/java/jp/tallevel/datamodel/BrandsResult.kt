/*
 * A response that carries only the app's settings.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandsResult(val appConfigurations: AppConfigurations)
