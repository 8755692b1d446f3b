/*
 * Converts a ProductCode to and from a JSON object holding one required string, "title", using
 * Moshi's streaming reader and writer. fromJson walks the object's names, keeps the last "title"
 * value it sees and skips every other name along with its value. Once the object is closed, it
 * builds the ProductCode, or fails if no title appeared. toJson writes the same one-key object
 * back.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CoordinatesSearchParam_ProductCodeJsonAdapter(moshi: Moshi) : JsonAdapter<CoordinatesSearchParam.ProductCode>() {
    /**
     * Index 0 in this list is the branch fromJson takes for "title"; selectName returns -1 for any
     * name not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String {
        return buildString(56) {
            append("GeneratedJsonAdapter(").append("CoordinatesSearchParam.ProductCode").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CoordinatesSearchParam.ProductCode {
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "title" fails here at once, instead of being reported later as a
                // missing property.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CoordinatesSearchParam.ProductCode(
                title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CoordinatesSearchParam.ProductCode?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
