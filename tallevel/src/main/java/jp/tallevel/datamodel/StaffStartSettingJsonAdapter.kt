/*
 * Reads and writes StaffStartSetting as a JSON object with a single tabs array. Each element goes
 * to the adapter Moshi supplies for StaffStartSetting.StaffStartTab. Unknown keys are skipped on
 * read.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StaffStartSettingJsonAdapter(moshi: Moshi) : JsonAdapter<StaffStartSetting>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tabs")

  private val listOfStaffStartTabAdapter: JsonAdapter<List<StaffStartSetting.StaffStartTab>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StaffStartSetting.StaffStartTab::class.java), emptySet(), "tabs")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("StaffStartSetting").append(')') }

  override fun fromJson(reader: JsonReader): StaffStartSetting {
    var tabs: List<StaffStartSetting.StaffStartTab>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // tabs must be present and non-null, and an empty array yields an empty list. If the key
        // repeats, the last array wins.
        0 -> tabs = listOfStaffStartTabAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs",
            "tabs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StaffStartSetting(
        tabs = tabs ?: throw Util.missingProperty("tabs", "tabs", reader)
    )
  }

  /**
   * Writing requires a non-null value and always emits the tabs key, even when the list is empty.
   */
  override fun toJson(writer: JsonWriter, value: StaffStartSetting?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabs")
    listOfStaffStartTabAdapter.toJson(writer, value.tabs)
    writer.endObject()
  }
}
