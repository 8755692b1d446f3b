/*
 * Builds a rank's subscription view from its flat list of key-tagged materials. Rank keeps the
 * materials private and exposes them only through rankSubscription. That property fills each
 * display field by calling MaterialLookup.findValue with a MaterialKey, then groups the results
 * into per-level entries, a detail block and detail sections. Nothing is cached, so every read
 * repeats all the lookups.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

/**
 * Because this is a data class, equals, hashCode, copy and toString cover the private materials
 * list as well as id, functionId and name. functionId is not carried into the RankSubscription
 * built below.
 */
data class Rank (
    override val id: Long,
    val functionId: Long,
    val name: String,
    private val materials: List<Material>
) : BaseModel(), Serializable {

    /**
     * Builds a new RankSubscription on each access from 33 lookups: eleven Level entries, each
     * pairing a list image with a description text, then the detail image and description, then
     * three DetailSection entries with image, title and body. The level list follows key order, so
     * level[0] holds the Level0 keys and level[10] the Level10 keys. Adding a level needs both of
     * its keys and a new entry at the matching position. The subscription reuses this rank's id
     * and name.
     */
    val rankSubscription: RankSubscription
        get() = RankSubscription(
            id,
            name,
            listOf(
                Level(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel0ListImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel0DescriptionText)
                ),
                Level(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel1ListImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel1DescriptionText)
                ),
                Level(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel2ListImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel2DescriptionText)
                ),
                Level(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel3ListImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel3DescriptionText)
                ),
                Level(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel4ListImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel4DescriptionText)
                ),
                Level(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel5ListImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel5DescriptionText)
                ),
                Level(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel6ListImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel6DescriptionText)
                ),
                Level(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel7ListImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel7DescriptionText)
                ),
                Level(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel8ListImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel8DescriptionText)
                ),
                Level(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel9ListImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel9DescriptionText)
                ),
                Level(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel10ListImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionLevel10DescriptionText)
                )
            ),
            MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionDetailImage),
            MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionDetailDescriptionText),
            listOf(
                DetailSection(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionDetailFirstSectionImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionDetailFirstSectionTitleText),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionDetailFirstSectionBodyText)
                ),
                DetailSection(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionDetailSecondSectionImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionDetailSecondSectionTitleText),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionDetailSecondSectionBodyText)
                ),
                DetailSection(
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionDetailThirdSectionImage),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionDetailThirdSectionTitleText),
                    MaterialLookup.findValue(materials, MaterialKey.RankSubscriptionDetailThirdSectionBodyText)
                )
            )
        )
}
