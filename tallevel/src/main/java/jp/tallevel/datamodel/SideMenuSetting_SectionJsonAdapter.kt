/*
 * Maps SideMenuSetting.Section to a JSON object with an optional "headline" string and a required
 * "items" array. fromJson gathers both values while scanning keys in any order, leaving headline
 * null when it is absent or null, then builds the section; items must be present and non-null.
 * toJson writes headline before items, passing a null headline to the string adapter instead of
 * leaving the key out.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SideMenuSetting_SectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SideMenuSetting.Section>() {
  /**
   * This order fixes the selectName results: 0 is "headline" and 1 is "items".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headline", "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "headline")

  private val listOfItemAdapter: JsonAdapter<List<SideMenuSetting.Section.Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SideMenuSetting.Section.Item::class.java), emptySet(), "items")

  /**
   * Capacity 45 is the length of "GeneratedJsonAdapter(SideMenuSetting.Section)": 21 + 23 + 1.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SideMenuSetting.Section").append(')') }

  override fun fromJson(reader: JsonReader): SideMenuSetting.Section {
    var headline: String? = null
    var items: List<SideMenuSetting.Section.Item>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check, so a JSON null and a missing headline both end as null.
        0 -> headline = nullableStringAdapter.fromJson(reader)
        // Unlike headline, a null here is an error; a missing key instead fails later through
        // missingProperty.
        1 -> items = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
            "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SideMenuSetting.Section(
        headline = headline,
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SideMenuSetting.Section?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value.headline)
    writer.name("items")
    listOfItemAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
