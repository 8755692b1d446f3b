package jp.tallevel.sidemenu.domain.model

import android.net.Uri
import com.squareup.moshi.JsonClass

/**
 * What a side-menu row shows and where it leads.
 */
@JsonClass(generateAdapter = true)
data class SideMenuAttribute(
    val label: String,
    val itemType: SideMenuItemId,
    val viewType: SideMenuWebSystemType? = SideMenuWebSystemType.DEFAULT,
    val url: Uri? = null,
    val image: Uri? = null,
    val code: String,
    val optionalLabel: String? = null,
    val loginAlert: Boolean = false
)
