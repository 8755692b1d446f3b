/*
 * Converts between JSON objects and Authorize values with Moshi. fromJson reads the keys in any
 * order into locals, decoding token, code and pin with one String adapter and app_configurations
 * with the AppConfigurations adapter, then builds Authorize once the object closes. toJson writes
 * the same four keys back in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** A [JsonAdapter] for [Authorize] */
class AuthorizeJsonAdapter(moshi: Moshi): JsonAdapter<Authorize>() {
  /**
   * The position of each name is the case number in fromJson's when, so "pin" maps to 2;
   * reordering this list without renumbering the cases would send values to the wrong field.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("token", "code", "pin", "app_configurations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
      moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")

  override fun fromJson(reader: JsonReader): Authorize? {
    var token: String? = null
    var code: String? = null
    var pin: String? = null
    var appConfigurations: AppConfigurations? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for a key not in options, and a repeated key simply overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        // A JSON null for any of the four fields is rejected here rather than stored.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        2 -> pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader)
        3 -> appConfigurations = appConfigurationsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("appConfigurations", "app_configurations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after the whole object is read, so an absent key throws
    // missingProperty with both names, e.g. "appConfigurations" and "app_configurations".
    reader.endObject()
    return Authorize(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        pin = pin ?: throw Util.missingProperty("pin", "pin", reader),
        appConfigurations = appConfigurations ?: throw Util.missingProperty("appConfigurations", 
            "app_configurations", reader)
    )
  }

  /**
   * Writing a null Authorize throws, so null output needs the adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: Authorize?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("pin")
    stringAdapter.toJson(writer, value.pin)
    writer.name("app_configurations")
    appConfigurationsAdapter.toJson(writer, value.appConfigurations)
    writer.endObject()
  }

  /**
   * Capacity 31 is the exact length: 21 for "GeneratedJsonAdapter(", 9 for "Authorize", 1 for ")".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Authorize").append(')') }
}
