/*
 * Converts one bottom tab between a JSON object and BottomTabsSetting.BottomTabSetting, reading
 * the keys type, title and url in any order. type and title must be present and non-null, while
 * url may be absent or null. toJson always emits all three names in a fixed order.
 */
package jp.tallevel.app.develop.bottoms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BottomTabsSetting_BottomTabSettingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BottomTabsSetting.BottomTabSetting>() {
    /**
     * Positions in this list are the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    /**
     * Used for url only, so a JSON null becomes a null property rather than an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String {
        // 56 is the exact length of the produced text, which is 21 + 34 + 1.
        return buildString(56) {
            append("GeneratedJsonAdapter(").append("BottomTabsSetting.BottomTabSetting").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BottomTabsSetting.BottomTabSetting {
        var type: String? = null
        var title: String? = null
        var url: String? = null

        reader.beginObject()
        // Example: {"title":"A","type":"B","extra":1} sets title, then type, skips extra, and
        // yields url = null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing type or title throws missingProperty naming that key, while url needs no
        // check.
        return BottomTabsSetting.BottomTabSetting(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: BottomTabsSetting.BottomTabSetting?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        // Written even when url is null. The adapter then writes a JSON null, and whether the pair
        // is kept depends on the writer's null-serialisation setting.
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
