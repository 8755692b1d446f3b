/*
 * Reads and writes a TopTag as a JSON object with two required keys: "title", a string, and
 * "list", an array of Tag. Each value goes to a child adapter fetched from the Moshi instance in
 * the constructor, so Tag elements are parsed by whatever adapter Moshi resolves for Tag. Unknown
 * keys are skipped. A null value throws at once, while an absent key throws only after the whole
 * object has been read.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CoordinatesSearchParam_TopTagJsonAdapter(moshi: Moshi) : JsonAdapter<CoordinatesSearchParam.TopTag>() {
    /**
     * Positions 0 and 1 here must match the branches in fromJson, so "title" is 0 and "list" is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The parameterized List<Tag> type lets Moshi supply a collection adapter that hands each
     * element to the adapter for Tag.
     */
    private val listOfTagAdapter: JsonAdapter<List<jp.tallevel.datamodel.staffstart.Tag>> = moshi.adapter<List<jp.tallevel.datamodel.staffstart.Tag>>(Types.newParameterizedType(List::class.java, jp.tallevel.datamodel.staffstart.Tag::class.java), emptySet(), "list")

    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("CoordinatesSearchParam.TopTag").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CoordinatesSearchParam.TopTag {
        var title: String? = null
        var list: List<jp.tallevel.datamodel.staffstart.Tag>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // A repeated key overwrites the earlier value, so the last "list" in the object
                // wins.
                1 -> list = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CoordinatesSearchParam.TopTag(
                title ?: throw Util.missingProperty("title", "title", reader),
                list ?: throw Util.missingProperty("list", "list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CoordinatesSearchParam.TopTag?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("list")
        listOfTagAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
