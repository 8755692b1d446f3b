/*
 * Reads and writes CoordinatesSearchParam.Brands.BrandItem as a JSON object with two required
 * string keys, "code" and "name". One String adapter serves both keys. Keys may arrive in any
 * order: the loop fills whichever slot selectName reports and discards unknown keys together with
 * their values.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinatesSearchParam_Brands_BrandItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<CoordinatesSearchParam.Brands.BrandItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  /**
   * The "code" label is passed to the lookup, yet this same instance also decodes and encodes
   * "name".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "code")

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("CoordinatesSearchParam.Brands.BrandItem").append(')')
      }

  override fun fromJson(reader: JsonReader): CoordinatesSearchParam.Brands.BrandItem {
    var code: String? = null
    var name: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so an object lacking both keys fails on "code"
    // first.
    return CoordinatesSearchParam.Brands.BrandItem(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CoordinatesSearchParam.Brands.BrandItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
