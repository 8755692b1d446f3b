/*
 * Maps a JSON object with the string keys favorite_label and unfavorite_label to
 * Store.FavoriteButton and back. Both keys are required and must be non-null. Unknown keys are
 * skipped on read.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Store_FavoriteButtonJsonAdapter(moshi: Moshi) : JsonAdapter<Store.FavoriteButton>() {
  private val options: JsonReader.Options = JsonReader.Options.of("favorite_label",
      "unfavorite_label")

  /**
   * Both labels share one string adapter, since they have the same type and no qualifiers.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "favoriteLabel")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Store.FavoriteButton").append(')') }

  override fun fromJson(reader: JsonReader): Store.FavoriteButton {
    var favoriteLabel: String? = null
    var unfavoriteLabel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: for {"favorite_label":"Add"} the loop ends with unfavoriteLabel still null, so
        // building the result throws missingProperty naming unfavorite_label.
        0 -> favoriteLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "favoriteLabel", "favorite_label", reader)
        1 -> unfavoriteLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "unfavoriteLabel", "unfavorite_label", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in parameter order, so when both are absent the error names
    // favorite_label.
    return Store.FavoriteButton(
        favoriteLabel = favoriteLabel ?: throw Util.missingProperty("favoriteLabel",
            "favorite_label", reader),
        unfavoriteLabel = unfavoriteLabel ?: throw Util.missingProperty("unfavoriteLabel",
            "unfavorite_label", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Store.FavoriteButton?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both labels are always written, in this fixed order.
    writer.beginObject()
    writer.name("favorite_label")
    stringAdapter.toJson(writer, value.favoriteLabel)
    writer.name("unfavorite_label")
    stringAdapter.toJson(writer, value.unfavoriteLabel)
    writer.endObject()
  }
}
