/*
 * Converts StaffDetail values to and from a JSON object with the keys "staff", "item_headline" and
 * "items". The Kotlin property itemHeadline is read and written under the snake_case key. Nested
 * values go through three adapters taken from Moshi at construction: one for StaffFull, one for
 * String and one for a List of Item. fromJson collects the keys in any order, skips unknown ones,
 * and constructs the result only when all three are present and non-null. toJson writes the three
 * keys in a fixed order.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [StaffDetail].
 */
public class StaffDetailJsonAdapter(moshi: Moshi) : JsonAdapter<StaffDetail>() {
    /**
     * Positions 0, 1 and 2 here are the values matched by the when branches in fromJson, so the
     * list order and the branch numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("staff", "item_headline",
            "items")

    private val staffFullAdapter: JsonAdapter<StaffFull> = moshi.adapter<StaffFull>(StaffFull::class.java,
            emptySet(), "staff")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "itemHeadline")

    /**
     * Types.newParameterizedType keeps the element type at runtime, so Moshi returns a list
     * adapter that decodes each element with the Item adapter; List::class.java alone would not
     * carry Item.
     */
    private val listOfItemAdapter: JsonAdapter<List<Item>> =
            moshi.adapter<List<Item>>(Types.newParameterizedType(List::class.java, Item::class.java),
            emptySet(), "items")

    override fun toString(): String {
        // 21 characters for "GeneratedJsonAdapter(" plus 11 for "StaffDetail" plus 1 for ')' gives
        // the capacity of 33.
        val builder = StringBuilder(33)
        builder.append("GeneratedJsonAdapter(").append("StaffDetail").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): StaffDetail {
        var staff: StaffFull? = null
        var itemHeadline: String? = null
        var items: List<Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    staff = staffFullAdapter.fromJson(reader) ?: throw Util.unexpectedNull("staff",
                            "staff", reader)
                }
                1 -> {
                    itemHeadline = stringAdapter.fromJson(reader) ?: throw
                            // The error names both the property and the JSON key, so a null under
                            // "item_headline" is reported with the key as it appears in the input.
                            Util.unexpectedNull("itemHeadline", "item_headline", reader)
                }
                2 -> {
                    // An empty array is accepted and becomes an empty list; only a JSON null for
                    // the whole value throws here.
                    items = listOfItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("items", "items", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body with "staff" and "items" but no "item_headline" gets through the
        // loop and fails here with missingProperty for itemHeadline.
        return StaffDetail(
                staff = staff ?: throw Util.missingProperty("staff", "staff", reader),
                itemHeadline = itemHeadline ?: throw Util.missingProperty("itemHeadline",
                "item_headline", reader),
                items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StaffDetail?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("staff")
        staffFullAdapter.toJson(writer, value.staff)
        // The written key differs from the property name and must match the "item_headline" entry
        // in options, or output produced here would not read back.
        writer.name("item_headline")
        stringAdapter.toJson(writer, value.itemHeadline)
        writer.name("items")
        listOfItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
