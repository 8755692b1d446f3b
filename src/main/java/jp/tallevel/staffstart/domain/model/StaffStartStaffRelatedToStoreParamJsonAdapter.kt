/*
 * Reads and writes StaffStartStaffRelatedToStoreParam as a JSON object holding a single storeId
 * string, using a String adapter resolved once from Moshi at construction. Parsing keeps only
 * storeId, discards unknown keys together with their values, and constructs the result after
 * endObject. Serialising writes that one key in a fixed shape.
 */
package jp.tallevel.staffstart.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StaffStartStaffRelatedToStoreParamJsonAdapter(moshi: Moshi) :
    JsonAdapter<StaffStartStaffRelatedToStoreParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("storeId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "storeId")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("StaffStartStaffRelatedToStoreParam").append(')')
 }

  override fun fromJson(reader: JsonReader): StaffStartStaffRelatedToStoreParam {
    var storeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for storeId and -1 for any other name, so a repeated storeId
      // overwrites the earlier value.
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
    return StaffStartStaffRelatedToStoreParam(storeId ?: throw
        Util.missingProperty("storeId", "storeId", reader))
  }

  /**
   * Null is rejected here, so callers that must write null need the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: StaffStartStaffRelatedToStoreParam?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("storeId")
    stringAdapter.toJson(writer, value.storeId)
    writer.endObject()
  }
}
