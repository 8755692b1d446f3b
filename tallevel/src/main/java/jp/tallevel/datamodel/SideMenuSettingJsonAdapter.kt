/*
 * Reads and writes SideMenuSetting as a JSON object holding one required "sections" array,
 * delegating each element to whatever adapter Moshi supplies for SideMenuSetting.Section. Unknown
 * keys are skipped, a null or absent "sections" raises an error, and output contains exactly the
 * "sections" key.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SideMenuSettingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SideMenuSetting>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sections")

  private val listOfSectionAdapter: JsonAdapter<List<SideMenuSetting.Section>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SideMenuSetting.Section::class.java), emptySet(), "sections")

  /**
   * Capacity 37 matches "GeneratedJsonAdapter(SideMenuSetting)": 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SideMenuSetting").append(')') }

  override fun fromJson(reader: JsonReader): SideMenuSetting {
    var sections: List<SideMenuSetting.Section>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sections = listOfSectionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sections", "sections", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, so absence of "sections" is known only once
    // every key has been seen.
    return SideMenuSetting(
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SideMenuSetting?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sections")
    listOfSectionAdapter.toJson(writer, value.sections)
    writer.endObject()
  }
}
