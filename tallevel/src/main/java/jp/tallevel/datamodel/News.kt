/*
 * A news item; body and url may be null, and url is parsed with Uri.parse.
 */
package jp.tallevel.datamodel

import android.net.Uri
import jp.tallevel.core.data.DataModel

data class News(val id: String, val title: String, val body: String?, val url: Uri?) : DataModel
