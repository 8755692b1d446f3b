/*
 * Converts a Cart to and from a JSON object with item_count and has_item. item_count is optional:
 * if it is absent or null, itemCount ends up null. has_item must be present and non-null. Unknown
 * members are skipped, and toJson writes both names in a fixed order.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class CartJsonAdapter(moshi: Moshi) : JsonAdapter<Cart>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "item_count",
        "has_item"
    )
    /**
     * javaObjectType selects the boxed Integer, which lets this adapter read and write null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "itemCount")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasItem")

    override fun toString(): String {
        // 26 is the length of "GeneratedJsonAdapter(Cart)": 21 for the prefix, 4 for the type name
        // and 1 for the closing parenthesis.
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Cart").append(')')
        }
    }


    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Cart {

        var itemCount: Int? = null
        var hasItem: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so an explicit null and a missing key give the same
                // result.
                0 -> itemCount = nullableIntAdapter.fromJson(reader)

                1 -> {
                    hasItem = booleanAdapter.fromJson(reader)
                    // A has_item of null fails immediately; a missing has_item is caught only
                    // after the loop.
                    if (hasItem == null) {
                        throw Util.unexpectedNull("hasItem", "has_item", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Drops an unknown member's value, including any nested structure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"item_count":3} throws here, while {"has_item":false} yields
        // Cart(itemCount = null, hasItem = false).
        return Cart(
            itemCount = itemCount,
            hasItem = hasItem ?: throw Util.missingProperty("hasItem", "has_item", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Cart?) {
        // Null must be handled by wrapping the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item_count")
        nullableIntAdapter.toJson(writer, value_.itemCount)
        writer.name("has_item")
        booleanAdapter.toJson(writer, value_.hasItem)
        writer.endObject()
    }
}
