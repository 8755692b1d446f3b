/*
 * Converts Recommend to and from a JSON object with snake_case keys, using child adapters that are
 * looked up from the given Moshi once, at construction. Reading walks the keys once and keeps the
 * last value seen for each key, then builds the Recommend and throws if a required field never
 * appeared. Writing always emits all five keys in a fixed order.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecommendJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Recommend>() {
    /**
     * selectName returns a position in this list, so this order must match the when branches in
     * fromJson: 0 is title and 4 is blank_settings.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
            "list_type", "contents", "request_type", "blank_settings")
    /**
     * One String adapter serves both title and request_type, because both are plain Strings with
     * no qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")
    private val listTypeAdapter: JsonAdapter<Recommend.ListType> =
            moshi.adapter(Recommend.ListType::class.java, emptySet(), "listType")
    private val contentsAdapter: JsonAdapter<Recommend.Contents> =
            moshi.adapter(Recommend.Contents::class.java, emptySet(), "contents")
    private val nullableBlankSettingsAdapter: JsonAdapter<Recommend.BlankSettings?> =
            moshi.adapter(Recommend.BlankSettings::class.java, emptySet(), "blankSettings")

    /**
     * 31 is the exact length of GeneratedJsonAdapter(Recommend): 21 characters of prefix, 9 for
     * the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Recommend").append(')') }

    override fun fromJson(reader: JsonReader): Recommend {
        var title: String? = null
        var listType: Recommend.ListType? = null
        var contents: Recommend.Contents? = null
        var requestType: String? = null
        var blankSettings: Recommend.BlankSettings? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. A JSON null on
            // any required key throws here at once.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                1 -> listType = listTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("listType", "list_type", reader)
                2 -> contents = contentsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("contents", "contents", reader)
                3 -> requestType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("requestType", "request_type", reader)
                // An explicit null and an absent key both leave blankSettings null, so this is the
                // one field that can never fail the read.
                4 -> blankSettings = nullableBlankSettingsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject, so an absent key is reported after the
        // whole object has been consumed.
        return Recommend(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                listType = listType ?: throw Util.missingProperty("listType", "list_type",
                        reader),
                contents = contents ?: throw Util.missingProperty("contents", "contents", reader),
                requestType = requestType ?: throw Util.missingProperty("requestType",
                        "request_type", reader),
                blankSettings = blankSettings
        )
    }

    override fun toJson(writer: JsonWriter, value: Recommend?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("list_type")
        listTypeAdapter.toJson(writer, value.listType)
        writer.name("contents")
        contentsAdapter.toJson(writer, value.contents)
        writer.name("request_type")
        stringAdapter.toJson(writer, value.requestType)
        writer.name("blank_settings")
        // A null blankSettings is handed to the nullable adapter, so a null here does not throw.
        // Whether the key then appears in the output depends on the writer's serializeNulls
        // setting.
        nullableBlankSettingsAdapter.toJson(writer, value.blankSettings)
        writer.endObject()
    }
}
