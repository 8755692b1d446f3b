/*
 * Converts Recommend.Contents to and from a JSON object with two required arrays, coordinates and
 * staff. Each array is handled by a list adapter that Moshi resolves from a parameterized List
 * type, so each element goes to the Coordinates or Staff adapter. Reading accepts the keys in any
 * order and skips unknown ones. Writing emits coordinates first and staff second.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Recommend_ContentsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Recommend.Contents>() {
    /**
     * The positions here pick the when branch in fromJson: 0 is coordinates and 1 is staff.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "staff")
    /**
     * Types.newParameterizedType builds List<Coordinates> at runtime, so Moshi can return a
     * collection adapter rather than an adapter for a raw List.
     */
    private val listOfCoordinatesAdapter: JsonAdapter<List<Coordinates>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Coordinates::class.java),
            emptySet(), "coordinates")
    private val listOfStaffAdapter: JsonAdapter<List<Staff>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Staff::class.java),
            emptySet(), "staff")

    /**
     * 40 is the length of GeneratedJsonAdapter(Recommend.Contents): 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("Recommend.Contents").append(')') }

    override fun fromJson(reader: JsonReader): Recommend.Contents {
        var coordinates: List<Coordinates>? = null
        var staff: List<Staff>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array throws here. An empty array is accepted and yields an empty list.
                0 -> coordinates = listOfCoordinatesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("coordinates", "coordinates", reader)
                1 -> staff = listOfStaffAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("staff", "staff", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both arrays are required. For example, {"coordinates":[]} ends in a missing-property
        // error for staff.
        return Recommend.Contents(
                coordinates = coordinates ?: throw Util.missingProperty("coordinates",
                        "coordinates", reader),
                staff = staff ?: throw Util.missingProperty("staff", "staff", reader)
        )
    }

    /**
     * This method throws on a null value and never writes a JSON null for the whole object.
     */
    override fun toJson(writer: JsonWriter, value: Recommend.Contents?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        listOfCoordinatesAdapter.toJson(writer, value.coordinates)
        writer.name("staff")
        listOfStaffAdapter.toJson(writer, value.staff)
        writer.endObject()
    }
}
