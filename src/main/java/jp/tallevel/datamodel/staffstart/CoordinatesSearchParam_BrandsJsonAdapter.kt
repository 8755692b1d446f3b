/*
 * Maps a JSON object with "title" and "list" keys to CoordinatesSearchParam.Brands, using a String
 * adapter for the title and a List adapter of BrandItem for the entries. fromJson matches each key
 * against the options table by index and stores it in a nullable local, and it throws if either
 * key is absent or explicitly null. toJson writes both keys in a fixed order, title then list.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CoordinatesSearchParam_BrandsJsonAdapter(moshi: Moshi) :
    JsonAdapter<CoordinatesSearchParam.Brands>() {
  /**
   * selectName returns indices in this order: 0 is "title", 1 is "list", and -1 means any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  private val listOfBrandItemAdapter: JsonAdapter<List<CoordinatesSearchParam.Brands.BrandItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CoordinatesSearchParam.Brands.BrandItem::class.java), emptySet(), "list")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CoordinatesSearchParam.Brands").append(')') }

  override fun fromJson(reader: JsonReader): CoordinatesSearchParam.Brands {
    var title: String? = null
    var list: List<CoordinatesSearchParam.Brands.BrandItem>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          list = listOfBrandItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run after endObject, so an input like {"title":"x"} is read to its end and then
    // fails on the missing "list".
    return CoordinatesSearchParam.Brands(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        list = list ?: throw Util.missingProperty("list", "list", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CoordinatesSearchParam.Brands?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("list")
    listOfBrandItemAdapter.toJson(writer, value.list)
    writer.endObject()
  }
}
