/*
 * Converts Recommend.BlankSettings to and from a JSON object with blank_heading and blank_message
 * keys. Both keys are required strings. Reading collects them in any order and skips unknown keys.
 * Construction happens only after the object is closed, so that a missing key can be reported.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Recommend_BlankSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Recommend.BlankSettings>() {
    /**
     * Index 0 maps to blankHeading and index 1 to blankMessage in fromJson, so reordering this
     * list would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("blank_heading",
            "blank_message")
    /**
     * One String adapter serves both fields, even though its lookup name says blankHeading.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "blankHeading")

    /**
     * 45 is the length of GeneratedJsonAdapter(Recommend.BlankSettings): 21 + 23 + 1.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("Recommend.BlankSettings").append(')') }

    override fun fromJson(reader: JsonReader): Recommend.BlankSettings {
        var blankHeading: String? = null
        var blankMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value for either key throws immediately. An empty string is kept as it
                // is.
                0 -> blankHeading = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("blankHeading", "blank_heading", reader)
                1 -> blankMessage = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("blankMessage", "blank_message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"blank_heading":"x"} reads without error until this point and then fails
        // because blank_message is missing.
        return Recommend.BlankSettings(
                blankHeading = blankHeading ?: throw Util.missingProperty("blankHeading",
                        "blank_heading", reader),
                blankMessage = blankMessage ?: throw Util.missingProperty("blankMessage",
                        "blank_message", reader)
        )
    }

    /**
     * This method does not accept null. The Recommend adapter uses its own nullable variant to
     * handle an absent blankSettings.
     */
    override fun toJson(writer: JsonWriter, value: Recommend.BlankSettings?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blank_heading")
        stringAdapter.toJson(writer, value.blankHeading)
        writer.name("blank_message")
        stringAdapter.toJson(writer, value.blankMessage)
        writer.endObject()
    }
}
