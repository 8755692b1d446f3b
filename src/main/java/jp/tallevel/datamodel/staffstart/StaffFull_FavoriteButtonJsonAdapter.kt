/*
 * Converts StaffFull.FavoriteButton values to and from a JSON object holding two string labels,
 * "favorite_label" and "unfavorite_label". One String adapter from Moshi serves both fields.
 * fromJson reads the keys in any order and ignores unknown names. It throws on a JSON null or when
 * a label is missing after the object closes, so every decoded button carries both strings. toJson
 * writes favorite_label first, then unfavorite_label.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [StaffFull.FavoriteButton].
 */
public class StaffFull_FavoriteButtonJsonAdapter(moshi: Moshi) :
        JsonAdapter<StaffFull.FavoriteButton>() {
    /**
     * The index order sets the branch numbers in fromJson: "favorite_label" is 0 and
     * "unfavorite_label" is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("favorite_label",
            "unfavorite_label")

    /**
     * This single adapter is reused for both labels; the "favoriteLabel" argument names the field
     * in Moshi's lookup error messages and does not limit the adapter to that field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "favoriteLabel")

    override fun toString(): String {
        // The capacity of 46 is 21 for "GeneratedJsonAdapter(" plus 24 for
        // "StaffFull.FavoriteButton" plus 1 for ')'.
        val builder = StringBuilder(46)
        builder.append("GeneratedJsonAdapter(").append("StaffFull.FavoriteButton").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): StaffFull.FavoriteButton {
        var favoriteLabel: String? = null
        var unfavoriteLabel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    favoriteLabel = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("favoriteLabel", "favorite_label", reader)
                }
                1 -> {
                    // An empty string is kept as a valid label; only a JSON null throws.
                    unfavoriteLabel = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("unfavoriteLabel", "unfavorite_label", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body with only "favorite_label" reaches this point and throws missingProperty for
        // unfavoriteLabel.
        return StaffFull.FavoriteButton(
                favoriteLabel = favoriteLabel ?: throw Util.missingProperty("favoriteLabel",
                "favorite_label", reader),
                unfavoriteLabel = unfavoriteLabel ?: throw
                        Util.missingProperty("unfavoriteLabel", "unfavorite_label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StaffFull.FavoriteButton?) {
        // A null root value is rejected here; callers that need to write null must use the
        // nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("favorite_label")
        stringAdapter.toJson(writer, value.favoriteLabel)
        writer.name("unfavorite_label")
        stringAdapter.toJson(writer, value.unfavoriteLabel)
        writer.endObject()
    }
}
