/*
 * Models a stamp card with its display period, stamps, checkpoints and keyed materials. Most
 * display settings are not stored but read from the materials list through MaterialLookup on each
 * access, and numeric settings are parsed there. Acquisition items are built from six fixed slot
 * names, each turned into a material key through DateParser. Each checkpoint ties a stamp count to
 * an exchanger. The exchangeable list leaves out checkpoints a consumer's card has already
 * exchanged.
 */
package jp.zalnoria.roco.model

import android.content.Context

import java.io.Serializable
import java.util.Date

import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.util.DateParser
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

data class StampCard(
    override val id: Long,
	val name: String,
    val displayStartDate: Date,
    val displayEndDate: Date,
    val stamps: List<Stamp>,
	val checkpoints: List<StampCardCheckpoint>,
    private val materials: List<Material>,
    val limitStampCount: Int?
) : BaseModel(), Serializable {

	/**
	 * Falls back to the app's default unit string resource when the unit lookup gives null.
	 */
	fun getUnit(context: Context): String {
		return MaterialLookup.findValue(materials, MaterialKey.StampCardUnit)
			?: context.getString(R.string.stamp_default_stamp_card_unit)
	}

    val shareText: String?
        get() = MaterialLookup.findValue(materials, MaterialKey.StampCardShareText)

	val bannerImage: String?
		get() = MaterialLookup.findValue(materials, MaterialKey.StampCardBannerImage)

	val listImage: String?
		get() = MaterialLookup.findValue(materials, MaterialKey.StampCardListImage)

	val cardBackgroundImage: String?
		get() = MaterialLookup.findValue(materials, MaterialKey.StampCardBackgroundImage)

	val cellBackgroundImage: String?
		get() = MaterialLookup.findValue(materials, MaterialKey.StampCardCellBackgroundImage)

    /**
     * Parsed on each read, so a non-numeric value such as "4a" gives null.
     */
    val columnCount: Int?
        get() = MaterialLookup.findValue(materials, MaterialKey.StampCardColumnCount)?.toIntOrNull()

    val cellCount: Int?
        get() = MaterialLookup.findValue(materials, MaterialKey.StampCardCellCount)?.toIntOrNull()

	/**
	 * Slots are checked in fixed order from FIRST to SIXTH. A slot is skipped when it is disabled
	 * or when its image, title, description and function are all null, so the list holds zero to
	 * six items.
	 */
	val acquisitionItems: List<StampAcquisitionItem>
		get() = buildList {
			listOf("FIRST", "SECOND", "THIRD", "FOURTH", "FIFTH", "SIXTH").forEach { key ->
				val item = if (isEnabledAcuqisition(key)) {
					getAcuqisitionImage(key).let { image ->
						getAcuqisitionTitle(key).let { title ->
							getAcuqisitionDescription(key).let { description ->
								getAcuqisitionDestinationFunction(key).let { function ->
									if (listOf(image, title, description, function).any { it != null }) {
										StampAcquisitionItem(
											image = image,
											title = title,
											description = description,
											destinationFunction = function,
										)
									} else {
										null
									}
								}
							}
						}
					}
				} else {
					null
				}
				item?.let { add(it) }
			}
		}

	private fun isEnabledAcuqisition(index: String): Boolean {
		// A slot counts as enabled unless its flag is exactly "0". A null lookup, like any other
		// value, enables it.
		return MaterialLookup.findValue(materials, DateParser.toMaterialKey("STAMP_CARD_${index}_ACQUISITION_IS_ENABLED")) != "0"
	}

	private fun getAcuqisitionImage(index: String): String? {
		return MaterialLookup.findValue(materials, DateParser.toMaterialKey("STAMP_CARD_${index}_ACQUISITION_IMAGE"))
	}

	private fun getAcuqisitionTitle(index: String): String? {
		return MaterialLookup.findValue(materials, DateParser.toMaterialKey("STAMP_CARD_${index}_ACQUISITION_TITLE"))
	}

	private fun getAcuqisitionDescription(index: String): String? {
		return MaterialLookup.findValue(materials, DateParser.toMaterialKey("STAMP_CARD_${index}_ACQUISITION_DESCRIPTION"))
	}

	private fun getAcuqisitionDestinationFunction(index: String): Function? {
		return MaterialLookup.findValue(materials, DateParser.toMaterialKey("STAMP_CARD_${index}_ACQUISITION_DESTINATION_FUNCTION"))?.let { value ->
			// A converted name with no matching constant gives null.
			val name = DateParser.toEnumName(value)
			Function.values().firstOrNull { it.name == name }
		}
	}

	val exchangerCategoryIds: List<Long>
        get() = MaterialLookup.findValue(materials, MaterialKey.StampCardExchangerCategoryIds)?.let {
            // For example, "3,x,7" gives [3, 7]. A null lookup gives an empty list.
            it.split(",").mapNotNull {
                // 数値に変換できない要素は除外する
                it.toLongOrNull()
            }
        } ?: emptyList()

	fun checkpoint(index: Int): StampCardCheckpoint? {
		// The index is zero-based, so a checkpoint needing 3 stamps matches index 2. If several
		// checkpoints share a count, the first one in the list wins.
		return checkpoints.firstOrNull { checkpoint ->
			checkpoint.neededStampCount - 1 == index
		}
	}

	fun getExchangeableExchangers(stampCard: ConsumerStampCard? = null): List<Exchanger> {
		// With no consumer card, nothing counts as exchanged, so every checkpoint's exchanger is
		// returned, ordered by needed stamp count.
		val exchangedCheckpointIds = stampCard?.exchangedCheckpointIds.orEmpty()
		return checkpoints
			.asSequence()
			.filter { !exchangedCheckpointIds.contains(it.id) }
			.sortedBy { it.neededStampCount }
			.map { it.exchanger }
			.toList()
	}
}
