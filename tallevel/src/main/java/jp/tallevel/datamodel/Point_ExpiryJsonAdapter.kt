/*
 * Converts between JSON objects keyed "date" and "message" and Point.Expiry values, passing each
 * value to an adapter obtained from the supplied Moshi instance. fromJson collects each key into a
 * local variable and builds the result only after the closing brace, so the input keys may come in
 * any order. toJson writes both keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

internal class Point_ExpiryJsonAdapter(moshi: Moshi) : JsonAdapter<Point.Expiry>() {
    
    /**
     * The position of each name in this list is the number selectName returns for it, and that
     * number is the branch taken in fromJson, so reordering the list means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "message")

    
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java,
            emptySet(), "date")

    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "message")

    override fun fromJson(reader: JsonReader): Point.Expiry? {
        var date: Date? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for either key throws here instead of counting as absent, and a
                // repeated key overwrites the earlier value.
                0 -> date = this.dateAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("date", "date", reader)
                1 -> message = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When both keys are missing, the error names "date" because it is checked first.
        var result: Point.Expiry = if (date != null) {
            if (message != null) {
                Point.Expiry(date, message)
            } else {
                throw Util.missingProperty("message", "message", reader)
            }
        } else {
            throw Util.missingProperty("date", "date", reader)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Point.Expiry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        this.dateAdapter.toJson(writer, value.date)
        writer.name("message")
        this.stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * The capacity of 34 is the exact output length: 21 characters for the prefix, 12 for
     * "Point.Expiry" and 1 for ')'.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Point.Expiry").append(')')
    }
}
