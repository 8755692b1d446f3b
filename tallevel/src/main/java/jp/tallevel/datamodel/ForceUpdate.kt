package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.Json
import jp.tallevel.core.data.DataModel

/**
 * The server's answer to the version check: `required` asks the user to update from `url`.
 */
data class ForceUpdate(val required: Boolean, val message: String?, val url: Uri?, @Json(name = "latest_version") val latestVersion: String?) : DataModel
