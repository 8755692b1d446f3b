/*
 * Converts a JSON object with a single required key, top_category, to and from ItemSetting, where
 * it maps to the topCategorySetting property. The nested value is read and written by the
 * TopCategorySetting adapter obtained from the given Moshi. fromJson skips unknown keys and fails
 * if top_category is null or absent, and toJson rejects a null ItemSetting.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ItemSettingJsonAdapter(moshi: Moshi) : JsonAdapter<ItemSetting>() {

    /**
     * The JSON name top_category differs from the property name topCategorySetting. The error
     * messages below name both, and toJson must write this same JSON name so that its output
     * parses back.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("top_category")

    private val topCategorySettingAdapter: JsonAdapter<TopCategorySetting> = moshi.adapter<TopCategorySetting>(TopCategorySetting::class.java, emptySet(), "topCategorySetting")

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("ItemSetting").append(')')
        }

    override fun fromJson(reader: JsonReader): ItemSetting {
        var topCategorySetting: TopCategorySetting? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> topCategorySetting = topCategorySettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topCategorySetting", "top_category", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ItemSetting(
            topCategorySetting = topCategorySetting ?: throw Util.missingProperty("topCategorySetting", "top_category", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ItemSetting?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("top_category")
        topCategorySettingAdapter.toJson(writer, value.topCategorySetting)

        writer.endObject()
    }
}
