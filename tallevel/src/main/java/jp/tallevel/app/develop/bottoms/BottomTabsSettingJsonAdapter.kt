/*
 * Reads and writes a BottomTabsSetting as a JSON object whose one recognised key, bottom_tabs,
 * maps to the tabs property. The list and the tabs in it are handed to an adapter that Moshi
 * supplies for the list type. This class only walks the outer object and requires tabs to be
 * present and non-null.
 */
package jp.tallevel.app.develop.bottoms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BottomTabsSettingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BottomTabsSetting>() {
    /**
     * Index 0 from selectName means the key matched bottom_tabs.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bottom_tabs")

    private val listOfBottomTabSettingAdapter: JsonAdapter<List<BottomTabsSetting.BottomTabSetting>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            BottomTabsSetting.BottomTabSetting::class.java),
        emptySet(), "tabs")

    override fun toString(): kotlin.String {
        // Capacity 39 is the exact length of GeneratedJsonAdapter(BottomTabsSetting), which is 21
        // + 17 + 1.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("BottomTabsSetting").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BottomTabsSetting {
        var tabs: List<BottomTabsSetting.BottomTabSetting>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated bottom_tabs key overwrites the earlier list, and an explicit JSON
                    // null throws instead of leaving tabs unset.
                    tabs = listOfBottomTabSettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs", "bottom_tabs", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached only after the whole object is consumed, so an absent bottom_tabs key throws
        // missingProperty here.
        return BottomTabsSetting(
            tabs = tabs ?: throw Util.missingProperty("tabs", "bottom_tabs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BottomTabsSetting?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bottom_tabs")
        listOfBottomTabSettingAdapter.toJson(writer, value.tabs)
        writer.endObject()
    }
}
