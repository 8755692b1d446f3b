/*
 * Converts a StampCardResponse to and from a JSON object with the keys stamp_card, blank_heading
 * and blank_message. fromJson reads each recognised key into a local variable, discards any other
 * key, and builds the response only after the whole object has been consumed. The stamp card is
 * handed to the StampCard adapter supplied by Moshi and may be null. Both blank strings are
 * required and must not be null. toJson writes the three keys back in the same fixed order.
 */
package jp.tallevel.datamodel.stampcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StampCardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StampCardResponse>() {
    /**
     * selectName returns a key's position in this list, so the 0, 1 and 2 branches in fromJson
     * must stay aligned with this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("stamp_card", "blank_heading", "blank_message")

    private val nullableStampCardAdapter: JsonAdapter<StampCard?> =
        moshi.adapter(StampCard::class.java, setOf(), "stampCard")

    /**
     * One non-null String adapter serves both blank_heading and blank_message.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "blankHeading")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("StampCardResponse").append(')')
    }

    /**
     * If a key appears more than once, the later value overwrites the earlier one, because each
     * branch simply reassigns its local variable.
     */
    override fun fromJson(reader: JsonReader): StampCardResponse {
        var localStampCard: StampCard? = null
        var localBlankHeading: String? = null
        var localBlankMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> localStampCard = nullableStampCardAdapter.fromJson(reader)

                // An explicit JSON null for blank_heading fails here at once. An absent key fails
                // only at construction, with a missing-property error instead.
                1 -> localBlankHeading = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "blankHeading", "blank_heading", reader
                )

                2 -> localBlankMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "blankMessage", "blank_message", reader
                )
            }
        }
        reader.endObject()
        // Required values are checked here, after endObject, so an exception for an absent key is
        // raised with the reader already past the object.
        return StampCardResponse(
            stampCard = localStampCard,
            blankHeading = localBlankHeading ?: throw Util.missingProperty(
                "blankHeading",
                "blank_heading",
                reader
            ),
            blankMessage = localBlankMessage ?: throw Util.missingProperty(
                "blankMessage", "blank_message", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: StampCardResponse?) {
        // Only non-null values are accepted; a caller that needs null support wraps the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stamp_card")
        nullableStampCardAdapter.toJson(writer, value.stampCard)
        writer.name("blank_heading")
        stringAdapter.toJson(writer, value.blankHeading)
        writer.name("blank_message")
        stringAdapter.toJson(writer, value.blankMessage)
        writer.endObject()
    }
}
