/*
 * Turns a JSON object holding a "coordinates" array into a CoordinatesList and back, handing the
 * array to the adapter Moshi supplies for a List of Coordinates. fromJson keeps the field in a
 * nullable local and constructs the result only after endObject, so the required-field check runs
 * once the whole object is consumed.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CoordinatesListJsonAdapter(moshi: Moshi) : JsonAdapter<CoordinatesList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

  /**
   * Looked up once, when the adapter is constructed, from a parameterized List<Coordinates> type,
   * and reused on every call.
   */
  private val listOfCoordinatesAdapter: JsonAdapter<List<Coordinates>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Coordinates::class.java),
      emptySet(), "coordinates")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CoordinatesList").append(')') }

  override fun fromJson(reader: JsonReader): CoordinatesList {
    var coordinates: List<Coordinates>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          coordinates = listOfCoordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates",
              "coordinates", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key, so unrecognised
          // keys are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CoordinatesList(
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CoordinatesList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    listOfCoordinatesAdapter.toJson(writer, value.coordinates)
    writer.endObject()
  }
}
