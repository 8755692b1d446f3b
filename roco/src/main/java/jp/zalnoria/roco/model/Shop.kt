/*
 * Holds one shop's master data and turns it into values ready for display. The raw contact fields
 * stay private and reach screens only through getShopAppendices. That method walks the detail
 * types configured in IdProvider.AppConfig and emits ShopDetail rows in that order, skipping blank
 * values. Image URLs and the web link are looked up by key in the materials list through
 * MaterialLookup. The mutable isClipped flag is flipped by toggleClipped, while notifyToggleClip
 * broadcasts the shop on the default EventBus.
 */
package jp.zalnoria.roco.model

import android.content.Context
import android.location.Location
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.IdProvider
import jp.zalnoria.roco.util.DateParser
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.define.ShopAttributeGroupKey
import jp.zalnoria.roco.define.ShopDetailType
import jp.zalnoria.roco.util.Distance
import jp.zalnoria.roco.util.MaterialLookup
import jp.zalnoria.roco.model.event.ShopToggleClipEvent
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

/**
 * 店舗マスタ
 */
data class Shop(
    override val id: Long,
    val name: String,
    val description: String? = null,
    val latitude: Double,
    val longitude: Double,
    private val address: String? = null,
    private val postCode: String? = null,
    private val phoneNumber: String? = null,
    private val businessHour: String? = null,
    private val regularHoliday: String? = null,
    val email: String? = null,
    private val attributeGroups: List<ShopAttributeGroup>? = null,
    private val materials: List<Material>? = null,
    var isClipped: Boolean = false
) : BaseModel(), Serializable {

    /**
     * 選択可能なShopAttributeGroup
     */
    val availableAttributeGroups: List<ShopAttributeGroup>
        get() {
            // Builds a new list on every access, and availableAttributeGroupsSize rebuilds the
            // whole list just to count it.
            val groups = mutableListOf<ShopAttributeGroup>()
            this.attributeGroups?.let {
                for (group in it) {
                    // A null isAvailable counts as not available, and the Normal group is left out
                    // even when available, so groups [Normal/true, A/true, B/null] yield only [A].
                    if (group.isAvailable == true && group.key != ShopAttributeGroupKey.Normal) {
                        groups.add(group)
                    }
                }
            }
            return groups
        }

    /**
     * 選択可能なShopAttributeGroupの数
     */
    val availableAttributeGroupsSize: Int
        get() = availableAttributeGroups.size

    private fun getDistance(lat: Double, lng: Double): Double {
        return Distance.calculate(this.latitude, this.longitude, lat, lng)
    }

    /**
     * A null location yields 0.0 rather than failing.
     */
    private fun getDistance(location: Location?): Double {
        return if (location == null) {
            0.0
        } else {
            getDistance(location.latitude, location.longitude)
        }
    }

    /**
     * Returns an empty string when there is no location, so callers can bind the result without a
     * null check; otherwise Distance.format decides the text.
     */
    fun getFormattedDistance(location: Location?): String {
        return if (location != null) {
            Distance.format(getDistance(location))
        } else {
            ""
        }
    }

    fun getPinImage(context: Context): Int {
        val imageNumberString = MaterialLookup.findValue(materials, MaterialKey.ShopPinImageNumber)
        // A missing or non-numeric value falls back to pin 1.
        val imageNumber = imageNumberString?.toIntOrNull() ?: 1
        // The number is zero-padded to two digits, so 3 becomes shop_icon_pin_03 and 12 stays
        // shop_icon_pin_12; getIdentifier returns 0 when no mipmap has that name.
        val resourceId = context.resources.getIdentifier(String.format("shop_icon_pin_%02d", imageNumber), "mipmap", context.packageName)
        return resourceId
    }

    fun getShopAppendices(context: Context): List<ShopDetail> {
        return mutableListOf<ShopDetail>().apply {
            // Rows come out in the order of the configured type list, a type listed twice produces
            // its rows twice, and a type that is not listed is never shown.
            IdProvider.AppConfig.shopDetailTypes().forEach {
                when (it) {
                    // A null or blank description adds nothing.
                    ShopDetailType.Description ->
                        this@Shop.description?.let { description ->
                            if (description.isNotBlank()) {
                                ShopDetail(it, value = description)
                            } else {
                                null
                            }
                        }?.let { value -> add(value) }

                    // The map row carries only its type, with no title or value, and is added
                    // whenever Map is configured.
                    ShopDetailType.Map ->
                        add(ShopDetail(it))

                    // Uses the combined post code and address, so one row covers both; the row is
                    // skipped when neither is present or the combined text is blank.
                    ShopDetailType.Address ->
                        this@Shop.postCodeAndAddress
                            ?.takeIf { address -> address.isNotBlank() }
                            ?.let { address ->
                                ShopDetail(
                                    it,
                                    title = context.getString(R.string.shop_detail_address_title),
                                    value = address
                                )
                            }
                            ?.let { detail -> add(detail) }

                    // Phone number, business hour and regular holiday follow the same rule: a row
                    // with a localized title, added only when the value is non-blank.
                    ShopDetailType.PhoneNumber ->
                        this@Shop.phoneNumber?.let { phoneNumber ->
                            if (phoneNumber.isNotBlank()) {
                                ShopDetail(
                                    it,
                                    title = context.getString(R.string.shop_detail_tel_title),
                                    value = phoneNumber
                                )
                            } else {
                                null
                            }
                        }?.let { detail -> add(detail) }

                    ShopDetailType.BusinessHour ->
                        this@Shop.businessHour?.let { businessHour ->
                            if (businessHour.isNotBlank()) {
                                ShopDetail(
                                    it,
                                    title = context.getString(R.string.shop_detail_business_hour_title),
                                    value = businessHour
                                )
                            } else {
                                null
                            }
                        }?.let { detail -> add(detail) }

                    ShopDetailType.RegularHoliday ->
                        this@Shop.regularHoliday?.let { regularHoliday ->
                            if (regularHoliday.isNotBlank()) {
                                ShopDetail(
                                    it,
                                    title = context.getString(R.string.shop_detail_regular_holiday_title),
                                    value = regularHoliday
                                )
                            } else {
                                null
                            }
                        }?.let { detail -> add(detail) }

                    // Unlike availableAttributeGroups, this covers every group, including
                    // unavailable ones and the Normal group, adding one row per group whose name
                    // and description are both non-empty.
                    ShopDetailType.AttributeGroup -> {
                        this@Shop.attributeGroups?.forEach { group ->
                            val title = group.name
                            val value = group.description
                            if (!title.isNullOrEmpty() && !value.isNullOrEmpty()) {
                                add(ShopDetail(
                                    it,
                                    title = title,
                                    value = value
                                ))
                            }
                        }
                    }
                    ShopDetailType.WebpageUrl -> {
                        // Any non-null link produces a row; when DateParser.isValidUrl rejects it,
                        // the row is typed Description instead of WebpageUrl, with the same title
                        // and value.
                        this@Shop.webpageLink
                            ?.let { webpageLink ->
                                ShopDetail(
                                    if (DateParser.isValidUrl(webpageLink)) {
                                        ShopDetailType.WebpageUrl
                                    } else {
                                        ShopDetailType.Description
                                    },
                                    title = context.getString(R.string.shop_detail_webpage_link_title),
                                    value = webpageLink
                                )
                            }
                            ?.let { detail -> add(detail) }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 郵便番号と住所を候補を選択して取得
     * @return 郵便番号・住所が両方あれば改行で区切った文字列。片方だけしかなければ、あった方を返す。
     */
    private val postCodeAndAddress: String?
        get() {
            // Read into locals so each branch of the when can smart-cast the nullable values.
            val postCode = this.postCode
            val address = this.address

            return when {
                // With post code P and address A this gives "P\nA"; if only one is non-empty, it
                // is returned alone; if both are null or empty, the result is null. A
                // whitespace-only value still counts as present here.
                postCode != null && address != null && postCode.isNotEmpty() && address.isNotEmpty() ->
                    postCode + "\n" + address
                postCode != null && postCode.isNotEmpty() ->
                    postCode
                address != null && address.isNotEmpty() ->
                    address
                else -> null
            }
        }

    fun notifyToggleClip() {
        // This only broadcasts and does not change isClipped, which toggleClipped flips
        // separately.
        EventBus.getDefault().post(ShopToggleClipEvent(this))
    }

    fun toggleClipped() {
        // isClipped is a constructor property of this data class, so flipping it also changes
        // equals and hashCode, and a shop used as a key in a hash-based set or map may no longer
        // be found.
        isClipped = !isClipped
    }

    /**
     * Materialから取得する値
     */
    val topFirstImageUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.ShopDetailsTopImageFirst)

    /**
     * Like topFirstImageUrl, this looks up one materials entry by key and repeats the lookup on
     * every access.
     */
    val thumbnailImageUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.ShopListImage)

    /**
     * Feeds the WebpageUrl row in getShopAppendices.
     */
    val webpageLink: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.ShopWebpageLinkText)
}
