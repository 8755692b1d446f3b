/*
 * Converts Store.Link to and from a JSON object with the keys "label" and "url", passing each
 * value to an adapter obtained from the Moshi instance at construction. fromJson collects the
 * fields in any order and ignores unknown keys. It builds the Link only after the object closes,
 * so an absent key fails at the end while an explicit null fails at once. toJson writes both keys
 * in a fixed order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

public class Store_LinkJsonAdapter(moshi: Moshi) : JsonAdapter<Store.Link>() {
  /**
   * The index order here drives the when branches in fromJson: 0 is "label" and 1 is "url", so
   * both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  /**
   * The last argument only names the property in Moshi's error messages if no Uri adapter can be
   * found.
   */
  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "url")

  /**
   * The capacity of 32 fits the result exactly: 21 characters of "GeneratedJsonAdapter(", 10 of
   * "Store.Link" and the closing parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Store.Link").append(')') }

  public override fun fromJson(reader: JsonReader): Store.Link {
    var label: String? = null
    var url: Uri? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that repeats is assigned again, so its last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
            label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
                reader)
        }
        1 -> {
            url = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Store.Link(
        label = label ?: throw Util.missingProperty("label", "label", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value: Store.Link?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("url")
    uriAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
