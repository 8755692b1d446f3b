/*
 * Converts TopCategoryLayoutSetting to and from JSON, where the key "type" carries the required
 * layoutType and "picture_card_style" carries an optional pictureCardStyle. Both values are nested
 * types handled by adapters fetched from Moshi when this adapter is built, so those adapters
 * decide how the values are spelled in JSON. fromJson loops over the keys in any order and skips
 * unknown ones, then checks layoutType after the object ends. toJson writes both keys even when
 * the style is null.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

public class TopCategoryLayoutSettingJsonAdapter(moshi: Moshi) : JsonAdapter<TopCategoryLayoutSetting>() {
  /**
   * The JSON key "type" maps to the property layoutType and "picture_card_style" maps to
   * pictureCardStyle; indexes 0 and 1 must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "picture_card_style")

  private val layoutTypeAdapter: JsonAdapter<TopCategoryLayoutSetting.LayoutType> =
      moshi.adapter(TopCategoryLayoutSetting.LayoutType::class.java, emptySet(), "layoutType")

  private val nullableCategoryPictureCardStyleAdapter:
      JsonAdapter<TopCategoryLayoutSetting.CategoryPictureCardStyle?> =
      moshi.adapter(TopCategoryLayoutSetting.CategoryPictureCardStyle::class.java, emptySet(),
      "pictureCardStyle")

  /**
   * 46 is 21 characters of "GeneratedJsonAdapter(", 24 of "TopCategoryLayoutSetting" and 1 for
   * ")".
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("TopCategoryLayoutSetting").append(')') }

  public override fun fromJson(reader: JsonReader): TopCategoryLayoutSetting {
    var layoutType: TopCategoryLayoutSetting.LayoutType? = null
    var pictureCardStyle: TopCategoryLayoutSetting.CategoryPictureCardStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null under "type" throws at once, naming the property layoutType and the JSON
            // key type.
            layoutType = layoutTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layoutType",
                "type", reader)
        }
        // A null or absent style leaves the value null; if the key repeats, the last value wins.
        1 -> pictureCardStyle = nullableCategoryPictureCardStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} gets here with layoutType still null and throws missingProperty for
    // "type".
    return TopCategoryLayoutSetting(
        layoutType = layoutType ?: throw Util.missingProperty("layoutType", "type", reader),
        pictureCardStyle = pictureCardStyle
        )
  }

  public override fun toJson(writer: JsonWriter, value: TopCategoryLayoutSetting?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    layoutTypeAdapter.toJson(writer, value.layoutType)
    writer.name("picture_card_style")
    nullableCategoryPictureCardStyleAdapter.toJson(writer, value.pictureCardStyle)
    writer.endObject()
  }
}
