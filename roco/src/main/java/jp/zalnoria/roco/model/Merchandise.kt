/*
 * Holds a merchandise item and derives its display values from its materials list on every read,
 * looking each one up by MaterialKey through MaterialLookup. The price shown to users is built
 * from a prefix material, the formatted raw value and a suffix material. Nothing is cached, so
 * each property read repeats its lookup. hasListPriceImage and hasDetailPriceImage apply isPresent
 * to the matching image URLs.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import jp.zalnoria.roco.util.CurrencyFormatter
import jp.zalnoria.roco.util.isPresent
import jp.zalnoria.roco.define.DetailWebType
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

data class Merchandise(
        override val id: Long,
        val title: String,
        val description: String?,
        private val value: String,
        private val materials: List<Material>
) : BaseModel(), Serializable {
    /**
     * Parses value as an Int for CurrencyFormatter. A value that is not a plain integer, such as
     * "12.5", is returned unchanged instead of throwing. So is one beyond Int range, such as
     * "9999999999", because toInt then throws NumberFormatException.
     */
    private val formattedValue: String
        get() {
            return try {
                CurrencyFormatter.format(value.toInt())
            } catch (e: NumberFormatException) {
                value
            }
        }
    /**
     * A missing prefix or suffix material adds nothing, so with neither present the price is just
     * the formatted value.
     */
    val price: String
        get() = pricePrefix + formattedValue + priceSuffix
    private val pricePrefix: String
        get() = MaterialLookup.findValue(materials, MaterialKey.MerchandiseMenuPricePrefixText) ?: ""
    private val priceSuffix: String
        private get() = MaterialLookup.findValue(materials, MaterialKey.MerchandiseMenuPriceSuffixText) ?: ""
    val detailUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.MerchandiseMenuLinkText)
    /**
     * Derived from detailUrl, so it follows whatever the link material holds, including null when
     * that material is absent.
     */
    val detailWebType: DetailWebType?
        get() = MaterialLookup.toDetailWebType(detailUrl)
    val thumbnailImageUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.MerchandiseThumbnailImage)
    val listPriceImageUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.MerchandiseListPriceImage)
    val detailImageUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.MerchandiseDetailImage)
    val detailFooterImageUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.MerchandiseDetailFooterImage)
    val detailPriceImageUrl: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.MerchandiseDetailPriceImage)

    val hasListPriceImage: Boolean
        get() = listPriceImageUrl.isPresent()

    val hasDetailPriceImage: Boolean
        get() = detailPriceImageUrl.isPresent()
}
