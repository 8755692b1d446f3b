/*
 * Feed is a serializable news-feed item whose image URLs, link and detail text are not stored as
 * fields but looked up on every read from its private materials list through MaterialLookup.find,
 * one MaterialKey per value. The link feeds detailWebType, and the five section lookups feed
 * hasDetailInfo. Clip state is the only mutable part: toggleClipped flips it locally, while
 * notifyToggleClip posts an event carrying this instance without changing it. A caller wanting
 * both must call both.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date
import jp.zalnoria.roco.define.DetailWebType
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup
import jp.zalnoria.roco.model.event.FeedToggleClipEvent
import org.greenrobot.eventbus.EventBus

data class Feed(
        override val id: Long,
        val title: String,
        val description: String?,
        var isClipped: Boolean,
        val displayStartDate: Date,
        private val materials: List<Material>

) : BaseModel(), Serializable {

    /**
     * Each access repeats the lookup, so nothing is cached and a missing key yields null.
     */
    val thumbnailImageUrl: String?
        get() = MaterialLookup.find(materials, MaterialKey.FeedThumbnailImage)

    val detailImageUrl: String?
        get() = MaterialLookup.find(materials, MaterialKey.FeedDetailImage)

    /**
     * Read from the link-text material; detailWebType derives its value from this result,
     * including when it is null.
     */
    val detailUrl: String?
        get() = MaterialLookup.find(materials, MaterialKey.FeedLinkText)

    /**
     * Builds a new five-element list on every access, ordered first to fifth. Each part of a
     * section may be null independently when its key has no material.
     */
    val detailSections: List<FeedDetailSection>
        get() = listOf(
                FeedDetailSection(
                        MaterialLookup.find(materials, MaterialKey.FeedDetailFirstSectionImage),
                        MaterialLookup.find(materials, MaterialKey.FeedDetailFirstSectionTitleText),
                        MaterialLookup.find(materials, MaterialKey.FeedDetailFirstSectionBodyText)
                ),
                FeedDetailSection(
                        MaterialLookup.find(materials, MaterialKey.FeedDetailSecondSectionImage),
                        MaterialLookup.find(materials, MaterialKey.FeedDetailSecondSectionTitleText),
                        MaterialLookup.find(materials, MaterialKey.FeedDetailSecondSectionBodyText)
                ),
                FeedDetailSection(
                        MaterialLookup.find(materials, MaterialKey.FeedDetailThirdSectionImage),
                        MaterialLookup.find(materials, MaterialKey.FeedDetailThirdSectionTitleText),
                        MaterialLookup.find(materials, MaterialKey.FeedDetailThirdSectionBodyText)
                ),
                FeedDetailSection(
                        MaterialLookup.find(materials, MaterialKey.FeedDetailFourthSectionImage),
                        MaterialLookup.find(materials, MaterialKey.FeedDetailFourthSectionTitleText),
                        MaterialLookup.find(materials, MaterialKey.FeedDetailFourthSectionBodyText)
                ),
                FeedDetailSection(
                        MaterialLookup.find(materials, MaterialKey.FeedDetailFifthSectionImage),
                        MaterialLookup.find(materials, MaterialKey.FeedDetailFifthSectionTitleText),
                        MaterialLookup.find(materials, MaterialKey.FeedDetailFifthSectionBodyText)
                )
        )

    val detailWebType: DetailWebType
        get() = MaterialLookup.toWebType(detailUrl)

    /**
     * Walks the sections in order and returns at the first one with any non-empty image, title or
     * body. Null and "" both count as absent, so five sections holding only null or "" give false.
     */
    val hasDetailInfo: Boolean
        get() {
            val sections = detailSections
            for (section in sections) {
                if (!section.imageUrl.isNullOrEmpty() || !section.title.isNullOrEmpty() || !section.body.isNullOrEmpty()) return true
            }
            return false
        }

    /**
     * Posts to the default EventBus with this same object, so subscribers read whatever isClipped
     * holds at posting time.
     */
    fun notifyToggleClip() = EventBus.getDefault().post(FeedToggleClipEvent(this))

    fun toggleClipped() {
        isClipped = !isClipped
    }
}
