/*
 * Holds the display data for a rank subscription: per-level entries, detail image and text, and
 * detail sections.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class RankSubscription(
    override val id: Long,
    val name: String,
    val level: List<Level>,
    val detailImageUrl: String?,
    val detailDescription: String?,
    val detailSections: List<DetailSection>
) : BaseModel(), Serializable
