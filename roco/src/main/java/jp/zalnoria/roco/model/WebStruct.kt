/*
 * Carries a URL with a title and screen name, each read from its raw value first and falling back
 * to a resource ID or an enum value.
 */
package jp.zalnoria.roco.model

import android.content.Context
import jp.zalnoria.roco.define.ScreenName
import java.io.Serializable

data class WebStruct(
    private val title: String? = null,
    private val titleRes: Int = ResourceStruct.ID_EMPTY,
    val url: String,
    private val screenNameRawValue: String? = null,
    private val screenName: ScreenName = ScreenName.Unknown
) : Serializable {
    fun getScreenName() = screenNameRawValue ?: screenName.rawValue
    /**
     * An empty string is returned, with no resource lookup, when neither a title nor a resource ID
     * is set.
     */
    fun getTitle(context: Context) = title ?: if (titleRes == ResourceStruct.ID_EMPTY) "" else context.getString(titleRes)
}
