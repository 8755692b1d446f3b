/*
 * Converts JSON objects holding two required strings, title and value, to and from
 * ItemDetail.Spec.SpecItem. One String adapter from the given Moshi serves both fields. fromJson
 * fills local variables while looping over the keys, skips unknown ones, and builds the item only
 * after endObject; toJson writes title and then value.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ItemDetail_Spec_SpecItemJsonAdapter(moshi: Moshi) : JsonAdapter<ItemDetail.Spec.SpecItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ItemDetail.Spec.SpecItem").append(')')
        }

    override fun fromJson(reader: JsonReader): ItemDetail.Spec.SpecItem {
        var title: String? = null
        // The local variable is named value_, and the error calls below report "value_" as the
        // property and "value" as the JSON key.
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        // A repeated key overwrites the earlier value. A JSON null throws here at once instead of
        // reaching the missing-property check after the loop.
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ItemDetail.Spec.SpecItem(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            value = value_ ?: throw Util.missingProperty("value_", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ItemDetail.Spec.SpecItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("value")
        stringAdapter.toJson(writer, value.value)

        writer.endObject()
    }
}
