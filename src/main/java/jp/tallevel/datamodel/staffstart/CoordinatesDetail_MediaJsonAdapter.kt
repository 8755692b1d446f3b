/*
 * Converts between a JSON object with a single "file" key and a CoordinatesDetail.Media. The value
 * itself is handed to a Uri adapter obtained from the Moshi instance passed in. Reading walks the
 * object's names, fills a local slot and builds the result once the object closes, while writing
 * emits the same single key.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinatesDetail_MediaJsonAdapter(moshi: Moshi) : JsonAdapter<CoordinatesDetail.Media>() {
  private val options: JsonReader.Options = JsonReader.Options.of("file")

  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter<Uri>(Uri::class.java, emptySet(),
      "file")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CoordinatesDetail.Media").append(')') }

  override fun fromJson(reader: JsonReader): CoordinatesDetail.Media {
    var file: Uri? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here fails at once rather than waiting for the missing-property check
          // below.
          file = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file", "file", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "file" never appeared, construction fails with a missing-property error; if it appeared
    // twice, the last value read wins.
    return CoordinatesDetail.Media(
        file = file ?: throw Util.missingProperty("file", "file", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CoordinatesDetail.Media?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("file")
    uriAdapter.toJson(writer, value.file)
    writer.endObject()
  }
}
