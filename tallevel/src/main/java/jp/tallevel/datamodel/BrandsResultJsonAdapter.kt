/*
 * Reads and writes BrandsResult as a JSON object whose only recognised key is
 * "app_configurations", and hands that value to the AppConfigurations adapter. Every other key is
 * skipped, and no result is built unless that key is present with a non-null value.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** A [JsonAdapter] for [BrandsResult] */
class BrandsResultJsonAdapter(moshi: Moshi): JsonAdapter<BrandsResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("app_configurations")

  private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
      moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")

  override fun fromJson(reader: JsonReader): BrandsResult? {
    var appConfigurations: AppConfigurations? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // With a single option, selectName can only return 0 or -1.
      when (reader.selectName(options)) {
        0 -> appConfigurations = appConfigurationsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("appConfigurations", "app_configurations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object holding only unknown keys, such as {"x":1}, reaches this point with
    // appConfigurations still null and throws missingProperty.
    return BrandsResult(
        appConfigurations = appConfigurations ?: throw Util.missingProperty("appConfigurations", 
            "app_configurations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BrandsResult?) {
    // A null BrandsResult throws instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_configurations")
    appConfigurationsAdapter.toJson(writer, value.appConfigurations)
    writer.endObject()
  }

  /**
   * 34 = 21 + 12 letters of "BrandsResult" + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BrandsResult").append(')') }
}
