/*
 * Reads and writes StampCardPostResult as a JSON object whose only mapped key, "stamp_cards",
 * holds an array of cards. The array goes through the Moshi adapter for
 * List<StampCardPostResult.Card>. The key is mandatory: an explicit null and an absent key both
 * fail, each with its own error.
 */
package jp.tallevel.datamodel.stampcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StampCardPostResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StampCardPostResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stamp_cards")

    private val listOfCardAdapter: JsonAdapter<List<StampCardPostResult.Card>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            StampCardPostResult.Card::class.java), emptySet(), "stampCards")

    /**
     * Capacity 41 is the exact length of the result: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("StampCardPostResult").append(')')
    }

    override fun fromJson(reader: JsonReader): StampCardPostResult {
        var stampCards: List<StampCardPostResult.Card>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both the Kotlin property name and the JSON key are passed, so the error can name
                // "stampCards" as well as "stamp_cards". An empty array is accepted and yields an
                // empty list.
                0 -> stampCards = listOfCardAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("stampCards", "stamp_cards", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys other than "stamp_cards" were skipped above, so a payload holding only unknown keys
        // ends here with a missing-property error.
        return StampCardPostResult(
            stampCards = stampCards ?: throw Util.missingProperty("stampCards", "stamp_cards",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StampCardPostResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stamp_cards")
        listOfCardAdapter.toJson(writer, value.stampCards)
        writer.endObject()
    }
}
