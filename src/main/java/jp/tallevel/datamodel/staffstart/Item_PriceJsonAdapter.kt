/*
 * Converts Item.Price to and from a JSON object in which "regular" is a required string and "sale"
 * is optional. Two String adapters are kept so that only "regular" rejects null. A "sale" that is
 * null and a "sale" that is absent both produce a null sale, because the local starts as null and
 * is never checked.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Item_PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Item.Price>() {
    private val options: JsonReader.Options = JsonReader.Options.of("regular", "sale")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "regular")

    /**
     * This adapter handles the same String type as stringAdapter, but it is typed as nullable, so
     * its fromJson result passes through without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sale")

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("Item.Price").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Item.Price {
        var regular: String? = null
        var sale: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> regular = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regular", "regular", reader)
                1 -> sale = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Item.Price(
                regular ?: throw Util.missingProperty("regular", "regular", reader),
                sale = sale
        )
    }

    override fun toJson(writer: JsonWriter, value: Item.Price?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("regular")
        stringAdapter.toJson(writer, value.regular)
        writer.name("sale")
        // When sale is null, whether the output contains "sale": null or drops the key depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.sale)
        writer.endObject()
    }
}
