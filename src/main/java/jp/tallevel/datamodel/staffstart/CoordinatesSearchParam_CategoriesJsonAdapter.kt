/*
 * Converts between a JSON object carrying "title" and "list" and
 * CoordinatesSearchParam.Categories, whose list elements are CategoryItem values decoded by an
 * adapter resolved from Moshi. It follows the same layout as the Brands adapter. Both keys are
 * required and non-null, reading accepts any key order and skips unknown keys, and writing emits
 * title before list. Both delegate adapters are created once at construction and reused.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CoordinatesSearchParam_CategoriesJsonAdapter(moshi: Moshi) :
    JsonAdapter<CoordinatesSearchParam.Categories>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  /**
   * Because the element type comes from a parameterized List type, a "list" of [] decodes to an
   * empty list; only a JSON null or an absent key is rejected.
   */
  private val listOfCategoryItemAdapter:
      JsonAdapter<List<CoordinatesSearchParam.Categories.CategoryItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CoordinatesSearchParam.Categories.CategoryItem::class.java), emptySet(), "list")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CoordinatesSearchParam.Categories").append(')') }

  override fun fromJson(reader: JsonReader): CoordinatesSearchParam.Categories {
    var title: String? = null
    var list: List<CoordinatesSearchParam.Categories.CategoryItem>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          list = listOfCategoryItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Validation happens only after the closing brace is consumed, so when a missing-property
    // error is thrown the reader has already moved past this object.
    reader.endObject()
    return CoordinatesSearchParam.Categories(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        list = list ?: throw Util.missingProperty("list", "list", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CoordinatesSearchParam.Categories?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("list")
    listOfCategoryItemAdapter.toJson(writer, value.list)
    writer.endObject()
  }
}
