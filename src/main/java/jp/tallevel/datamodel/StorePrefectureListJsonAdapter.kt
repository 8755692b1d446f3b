/*
 * Reads and writes a StorePrefectureList as a JSON object whose only known key, locations, holds
 * an array of StorePrefecture items handled by the list adapter. The key becomes areaList on the
 * Kotlin side. Other keys are skipped on read.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StorePrefectureListJsonAdapter(moshi: Moshi) : JsonAdapter<StorePrefectureList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("locations")

  private val listOfStorePrefectureAdapter: JsonAdapter<List<StorePrefecture>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StorePrefecture::class.java), emptySet(),
      "areaList")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StorePrefectureList").append(')') }

  override fun fromJson(reader: JsonReader): StorePrefectureList {
    var areaList: List<StorePrefecture>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null for locations throws here. An absent key is reported later by missingProperty. An
        // empty array is accepted and yields an empty list.
        0 -> areaList = listOfStorePrefectureAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("areaList", "locations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StorePrefectureList(
        areaList = areaList ?: throw Util.missingProperty("areaList", "locations", reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null, so callers who need that must wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: StorePrefectureList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locations")
    listOfStorePrefectureAdapter.toJson(writer, value.areaList)
    writer.endObject()
  }
}
