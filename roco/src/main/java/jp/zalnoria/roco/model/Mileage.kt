/*
 * Holds a mileage entry tied to a function id and derives its display data from its materials
 * list. The unit and the exchange category ids apply only when functionId matches
 * DefaultFunctionIds.Mileage. Any other id, known or unknown, yields null for both. The
 * acquisition section is built from six numbered material groups whose keys are assembled from a
 * prefix at run time and resolved with materialKeyFor. Each group is read through the private
 * helpers, and its enabled flag is checked first.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.util.materialKeyFor
import jp.zalnoria.roco.util.toEnumName
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

data class Mileage(
        override val id: Long,
        val functionId: Long,
        val name: String,
        private val materials: List<Material>
) : BaseModel(), Serializable {
    val unit: String?
        get() {
            // The elvis return leaves the getter with null when no DefaultFunctionIds entry has
            // this functionId. A known id other than Mileage falls to the else branch and also
            // gives null.
            return when (DefaultFunctionIds.values().firstOrNull { it.id == functionId } ?: return null) {
                DefaultFunctionIds.Mileage -> MaterialLookup.findValue(materials, MaterialKey.MileageUnit)
                else -> null
            }
        }
    val listImage: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.MileageListImage)

    /**
     * マイレージ獲得セクションの表示項目を取得する
     */
    val acquisitionItems: List<MileageAcquisitionItem>
        get() {
            val acquisitionItems = ArrayList<MileageAcquisitionItem>()
            // Visits FIRST through SIXTH in order, so the list keeps that order and holds at most
            // six items. Disabled groups, and groups whose four values are all null, are skipped
            // rather than added as empty items.
            for (prefix in listOf("FIRST", "SECOND", "THIRD", "FOURTH", "FIFTH", "SIXTH")) {
                var item: MileageAcquisitionItem? = null

                // A group is enabled unless its flag material is exactly "0". A missing flag also
                // counts as enabled.
                if (isEnabledAcuqisition(prefix)) {
                    val image = getAcuqisitionImage(prefix)
                    val title = getAcuqisitionTitle(prefix)
                    val desc = getAcuqisitionDescription(prefix)
                    val destFunc = getAcuqisitionDestinationFunction(prefix)

                    // One non-null field is enough to create an item. For example, a group with
                    // only a title gives an item whose image, description and destination are
                    // null.
                    if (listOf(image, title, desc, destFunc).filterNotNull().isNotEmpty()) {
                        item = MileageAcquisitionItem(image, title, desc, destFunc)
                    }
                }
                if (item != null) acquisitionItems.add(item)
            }

            return acquisitionItems
        }

    val exchangeCategoryIds: List<Long>?
        get() {
            // Unlike unit, an unknown functionId here matches no listed branch and reaches else,
            // giving null.
            return when (DefaultFunctionIds.values().firstOrNull { it.id == functionId }) {
                DefaultFunctionIds.Mileage -> {
                    val categoryIds = MaterialLookup.findValue(materials, MaterialKey.MileageExchangerCategoryIds)
                    if (categoryIds == null) return null
                    // Splits the comma-separated material, so "3,7" gives [3, 7]. Any piece that
                    // is not a bare whole number, such as " 7" in "3, 7", makes toLong throw
                    // NumberFormatException out of the getter.
                    categoryIds.split(",").map {
                        it.toLong()
                    }.takeIf { it.isNotEmpty() }
                }
                else -> {
                    null
                }
            }
        }

    /**
     * Keys follow the pattern MILEAGE_<prefix>_ACQUISITION_..., so prefix SECOND reads
     * MILEAGE_SECOND_ACQUISITION_IS_ENABLED.
     */
    private fun isEnabledAcuqisition(prefix: String): Boolean {
        return MaterialLookup.findValue(materials, materialKeyFor("MILEAGE_${prefix}_ACQUISITION_IS_ENABLED")) != "0"
    }

    private fun getAcuqisitionImage(prefix: String): String? {
        return MaterialLookup.findValue(materials, materialKeyFor("MILEAGE_${prefix}_ACQUISITION_IMAGE"))
    }

    private fun getAcuqisitionTitle(prefix: String): String? {
        return MaterialLookup.findValue(materials, materialKeyFor("MILEAGE_${prefix}_ACQUISITION_TITLE"))
    }

    private fun getAcuqisitionDescription(prefix: String): String? {
        return MaterialLookup.findValue(materials, materialKeyFor("MILEAGE_${prefix}_ACQUISITION_DESCRIPTION"))
    }

    private fun getAcuqisitionDestinationFunction(prefix: String): Function? {
        val destinationFunction = MaterialLookup.findValue(materials, materialKeyFor("MILEAGE_${prefix}_ACQUISITION_DESTINATION_FUNCTION"))
        // The stored value passes through toEnumName before it is compared with each Function
        // constant's name.
        return if (destinationFunction != null) {
            // A stored name with no matching Function constant gives null.
            Function.values().firstOrNull { it.name == destinationFunction.toEnumName() }
        } else {
            null
        }
    }
}
