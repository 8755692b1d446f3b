/*
 * Converts Item.Price to and from a JSON object with the keys regular, sale and tax_notation,
 * using Moshi String adapters for each value. fromJson accepts the keys in any order and keeps
 * each one in a local variable, then builds the object once the closing brace is read. regular is
 * required and must be non-null, while sale and tax_notation may be null or absent. toJson writes
 * the three keys back in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Item_PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Item.Price>() {
    /**
     * The position of each name sets the number selectName returns (0 regular, 1 sale, 2
     * tax_notation), so reordering these strings without changing the when branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("regular", "sale", "tax_notation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(),
            "regular")

    /**
     * Both sale and tax_notation use this adapter because both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(),
            "sale")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Item.Price").append(')') }

    override fun fromJson(reader: JsonReader): Item.Price {
        var regular: String? = null
        var sale: String? = null
        var taxNotation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    regular = stringAdapter.fromJson(reader)
                    // An explicit JSON null for regular fails here with the reader's current path,
                    // before the rest of the object is read.
                    if (regular == null) {
                        throw Util.unexpectedNull("regular", "regular", reader)
                    }
                }
                1 -> sale = nullableStringAdapter.fromJson(reader)
                2 -> taxNotation = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If regular never appeared, its local is still null and missingProperty throws; for
        // example, {"regular":"100"} gives sale = null and taxNotation = null.
        return Item.Price(
                regular = regular ?: throw Util.missingProperty("regular", "regular", reader),
                sale = sale,
                taxNotation = taxNotation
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
        // Null sale or taxNotation values go to the nullable adapter, so no null check is needed
        // before writing them.
        nullableStringAdapter.toJson(writer, value.sale)
        writer.name("tax_notation")
        nullableStringAdapter.toJson(writer, value.taxNotation)
        writer.endObject()
    }
}
