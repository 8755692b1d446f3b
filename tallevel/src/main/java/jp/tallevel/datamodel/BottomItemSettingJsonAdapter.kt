/*
 * Maps a JSON object with "code" and "tabs" to BottomItemSetting and back. fromJson reads the keys
 * in any order into locals and decodes tabs through a List<TabSetting> adapter. Both keys are
 * required. toJson always writes code, then tabs.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** A [JsonAdapter] for [BottomItemSetting] */
class BottomItemSettingJsonAdapter(moshi: Moshi): JsonAdapter<BottomItemSetting>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "tabs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * The type is built with Types.newParameterizedType because List::class alone would lose the
   * TabSetting element type.
   */
  private val listOfTabSettingAdapter: JsonAdapter<List<TabSetting>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TabSetting::class.java),
      emptySet(), "tabs")

  override fun fromJson(reader: JsonReader): BottomItemSetting? {
    var code: String? = null
    var tabs: List<TabSetting>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Case 0 is "code" and 1 is "tabs", following the order in options; unknown keys are skipped
      // together with their whole value, nested or not.
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> tabs = listOfTabSettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs",
            "tabs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Either key absent throws missingProperty here, while an empty tabs array is accepted as an
    // empty list.
    reader.endObject()
    return BottomItemSetting(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        tabs = tabs ?: throw Util.missingProperty("tabs", "tabs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BottomItemSetting?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("tabs")
    listOfTabSettingAdapter.toJson(writer, value.tabs)
    writer.endObject()
  }

  /**
   * 39 = 21 for "GeneratedJsonAdapter(" + 17 for "BottomItemSetting" + 1 for ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BottomItemSetting").append(')') }
}
