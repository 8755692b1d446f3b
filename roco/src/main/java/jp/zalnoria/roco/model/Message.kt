/*
 * Holds a message with its category and display start date. On each read it derives the
 * description, the link and its type, and the image URLs from the materials list through
 * MaterialLookup. hasDetailInfo combines the link and description lookups to decide whether there
 * is more to show.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date
import jp.zalnoria.roco.define.DetailWebType
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

data class Message(
        override val id: Long,
        val title: String,
        val category: MessageCategory,
        val displayStartDate: Date,
        private val materials: List<Material>
) : BaseModel(), Serializable {
    val description: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.MessageDescriptionText)
    val detailUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.MessageLinkText)
    val detailWebType: DetailWebType?
        get() = MaterialLookup.toDetailWebType(detailUrl)
    val thumbnailImageUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.MessageListThumbnailImage)
    val detailImageUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.MessageDetailImage)

    /**
     * False only when both the link and the description are null or empty. Either one alone is
     * enough to report detail info.
     */
    val hasDetailInfo: Boolean
        get() {
            return if (detailUrl.isNullOrEmpty() && description.isNullOrEmpty()) {
                false
            } else true
        }
}
