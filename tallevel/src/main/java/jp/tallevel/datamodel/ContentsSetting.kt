/*
 * Per-feature settings: news is required; each other feature may be absent and is then null.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentsSetting(
    val news: NewsSetting,
    val favoriteStore: FavoriteStoreSetting?,
    val item: ItemSetting?,
    val brand: BrandSetting?,
    val staffStart: StaffStartSetting?
)
