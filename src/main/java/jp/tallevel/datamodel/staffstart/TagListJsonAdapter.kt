/*
 * Maps a JSON object holding a single "tags" array to TagList and back, handing the list to
 * Moshi's adapter for List<Tag>. fromJson accepts keys in any order and requires "tags" to be
 * present and non-null, while toJson always writes exactly that one key.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TagListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TagList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tags")

    private val listOfTagAdapter: JsonAdapter<List<Tag>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Tag::class.java), emptySet(), "tags")

    /**
     * Capacity 29 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 7
     * for "TagList" and 1 for ")".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("TagList").append(')')
    }

    override fun fromJson(reader: JsonReader): TagList {
        var tags: List<Tag>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once; if the key repeats, the last value
                // wins.
                0 -> tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "tags" never appeared, this throws a missing-property error instead of building an
        // empty list.
        return TagList(
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TagList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tags")
        listOfTagAdapter.toJson(writer, value.tags)
        writer.endObject()
    }
}
