/*
 * Maps CoordinateDetailMedia to and from a JSON object carrying one coordinatesDetail entry. It
 * hands the nested value entirely to whatever adapter Moshi supplies for CoordinatesDetail. That
 * delegate is fetched in the constructor, so creating this adapter fails if Moshi cannot produce
 * one. Reading ignores unrecognised keys, and writing emits only coordinatesDetail.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.staffstart.CoordinatesDetail

public class CoordinateDetailMediaJsonAdapter(moshi: Moshi) :
    JsonAdapter<CoordinateDetailMedia>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinatesDetail")

  private val coordinatesDetailAdapter: JsonAdapter<CoordinatesDetail> =
      moshi.adapter(CoordinatesDetail::class.java, emptySet(), "coordinatesDetail")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CoordinateDetailMedia").append(')')
 }

  override fun fromJson(reader: JsonReader): CoordinateDetailMedia {
    var coordinatesDetail: CoordinatesDetail? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here. A missing key is caught only after the loop, by
        // missingProperty.
        0 -> coordinatesDetail = coordinatesDetailAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("coordinatesDetail", "coordinatesDetail", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CoordinateDetailMedia(coordinatesDetail ?: throw Util.missingProperty("coordinatesDetail",
        "coordinatesDetail", reader))
  }

  override fun toJson(writer: JsonWriter, value: CoordinateDetailMedia?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The delegate writes the whole nested value right after the name, inside this object's
    // braces, giving the shape {"coordinatesDetail": {...}}.
    writer.beginObject()
    writer.name("coordinatesDetail")
    coordinatesDetailAdapter.toJson(writer, value.coordinatesDetail)
    writer.endObject()
  }
}
