/*
 * A rank: its code as a RankMaster, name and background image.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Rank(val code: RankMaster, val name: String, val backgroundImage: Uri)
