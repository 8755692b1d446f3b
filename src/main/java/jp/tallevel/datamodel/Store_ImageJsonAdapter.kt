/*
 * Converts Store.Image to and from a JSON object holding one required key, image, whose value the
 * Uri adapter turns into an android.net.Uri.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Store_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Store.Image>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image")

  /**
   * Moshi has no built-in adapter for Uri, so the Moshi passed in must supply one, or this lookup
   * fails when the adapter is built.
   */
  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "image")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Store.Image").append(')') }

  override fun fromJson(reader: JsonReader): Store.Image {
    var image: Uri? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null image throws here, and a missing one throws after endObject. Unknown keys next to
        // it are ignored.
        0 -> image = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Store.Image(
        image = image ?: throw Util.missingProperty("image", "image", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Store.Image?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    uriAdapter.toJson(writer, value.image)
    writer.endObject()
  }
}
