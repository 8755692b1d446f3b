/*
 * Converts StaffStartCoordinatesRelatedToStoreParam to and from a JSON object whose only
 * recognised key is storeId. Reading keeps that value in a local, skips every other key and builds
 * the object after the closing brace. Writing emits exactly that one key. The String adapter is
 * fetched once from Moshi at construction and reused in both directions.
 */
package jp.tallevel.staffstart.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StaffStartCoordinatesRelatedToStoreParamJsonAdapter(moshi: Moshi) :
    JsonAdapter<StaffStartCoordinatesRelatedToStoreParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("storeId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "storeId")

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("StaffStartCoordinatesRelatedToStoreParam").append(')')
 }

  /**
   * A JSON null for storeId fails at once with unexpectedNull, while an absent key fails after the
   * loop with missingProperty. If storeId appears twice, the last value wins.
   */
  override fun fromJson(reader: JsonReader): StaffStartCoordinatesRelatedToStoreParam {
    var storeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> storeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeId",
            "storeId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StaffStartCoordinatesRelatedToStoreParam(storeId ?: throw
        Util.missingProperty("storeId", "storeId", reader))
  }

  override fun toJson(writer: JsonWriter, value: StaffStartCoordinatesRelatedToStoreParam?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("storeId")
    stringAdapter.toJson(writer, value.storeId)
    writer.endObject()
  }
}
