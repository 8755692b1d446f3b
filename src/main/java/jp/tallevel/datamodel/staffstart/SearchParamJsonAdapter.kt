/*
 * Converts SearchParam values to and from a JSON object with the keys "coordinate" and "staff".
 * Each nested value is passed to an adapter fetched from the supplied Moshi instance when this
 * adapter is built. fromJson accepts the keys in any order and holds them in local nullable
 * variables, skipping names it does not know. It builds the result only after the closing brace,
 * so an explicit null or an absent key throws rather than yielding a partial object. toJson always
 * writes both keys in the same order and refuses a null root value.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [SearchParam].
 */
public class SearchParamJsonAdapter(moshi: Moshi) : JsonAdapter<SearchParam>() {
    /**
     * selectName returns the position of the matched name in this list, so "coordinate" is 0 and
     * "staff" is 1; reordering it requires reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coordinate", "staff")

    private val coordinatesSearchParamAdapter: JsonAdapter<CoordinatesSearchParam> =
            moshi.adapter<CoordinatesSearchParam>(CoordinatesSearchParam::class.java, emptySet(),
            "coordinate")

    private val staffSearchParamAdapter: JsonAdapter<StaffSearchParam> =
            moshi.adapter<StaffSearchParam>(StaffSearchParam::class.java, emptySet(), "staff")

    override fun toString(): String {
        // The capacity of 33 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 11 for "SearchParam" and 1 for ')'.
        val builder = StringBuilder(33)
        builder.append("GeneratedJsonAdapter(").append("SearchParam").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): SearchParam {
        var coordinate: CoordinatesSearchParam? = null
        var staff: StaffSearchParam? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the key appears twice, the later value overwrites the earlier one; a JSON
                    // null throws instead of leaving the field unset.
                    coordinate = coordinatesSearchParamAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("coordinate", "coordinate", reader)
                }
                1 -> {
                    staff = staffSearchParamAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("staff", "staff", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // When selectName returns -1 it does not consume the name, so the name is
                    // skipped first and then its whole value, including any nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence checks run only after endObject; for example, {"staff":{}} alone reaches this
        // point and throws missingProperty for "coordinate".
        return SearchParam(
                coordinate = coordinate ?: throw Util.missingProperty("coordinate", "coordinate",
                reader),
                staff = staff ?: throw Util.missingProperty("staff", "staff", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchParam?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinate")
        coordinatesSearchParamAdapter.toJson(writer, value.coordinate)
        writer.name("staff")
        staffSearchParamAdapter.toJson(writer, value.staff)
        writer.endObject()
    }
}
