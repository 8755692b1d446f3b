/*
 * Wraps a single required TopCategoryLayoutSetting under the JSON key "layout" and passes the
 * nested object to the TopCategoryLayoutSetting adapter obtained from Moshi, which parses its own
 * fields. Reading rejects a null or absent layout and ignores any other keys. Writing produces an
 * object holding only the layout key.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

public class TopCategorySettingJsonAdapter(moshi: Moshi) : JsonAdapter<TopCategorySetting>() {
  private val options: JsonReader.Options = JsonReader.Options.of("layout")

  private val topCategoryLayoutSettingAdapter: JsonAdapter<TopCategoryLayoutSetting> =
      moshi.adapter(TopCategoryLayoutSetting::class.java, emptySet(), "layout")

  /**
   * 40 is 21 characters of "GeneratedJsonAdapter(", 18 of "TopCategorySetting" and 1 for ")".
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TopCategorySetting").append(')') }

  public override fun fromJson(reader: JsonReader): TopCategorySetting {
    var layout: TopCategoryLayoutSetting? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // Only a JSON null is caught here; a malformed layout object raises its error inside
            // the nested adapter's fromJson.
            layout = topCategoryLayoutSettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "layout", "layout", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches here with layout still null and throws missingProperty for
    // "layout".
    return TopCategorySetting(
        layout = layout ?: throw Util.missingProperty("layout", "layout", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value: TopCategorySetting?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("layout")
    topCategoryLayoutSettingAdapter.toJson(writer, value.layout)
    writer.endObject()
  }
}
