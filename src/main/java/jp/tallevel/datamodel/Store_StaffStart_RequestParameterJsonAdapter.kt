/*
 * Maps Store.StaffStart.RequestParameter to a JSON object holding two required strings, "type" and
 * "store_id", where the JSON key store_id is bound to the storeId property. A single String
 * adapter serves both fields in both directions. fromJson accepts any key order and skips unknown
 * keys, but throws when either string is null or absent. toJson writes type first, then store_id.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

public class Store_StaffStart_RequestParameterJsonAdapter(moshi: Moshi) :
    JsonAdapter<Store.StaffStart.RequestParameter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "store_id")

  /**
   * The "type" argument only labels Moshi's lookup errors; the same adapter also reads and writes
   * store_id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * 55 is 21 characters of "GeneratedJsonAdapter(", 33 of "Store.StaffStart.RequestParameter" and
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("Store.StaffStart.RequestParameter").append(')') }

  public override fun fromJson(reader: JsonReader): Store.StaffStart.RequestParameter {
    var type: String? = null
    var storeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                reader)
        }
        1 -> {
            // The error names both the Kotlin property storeId and the JSON key store_id, and the
            // reader adds its current path.
            storeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeId",
                "store_id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object such as {"type":"x"} reaches this point and throws missingProperty for storeId.
    return Store.StaffStart.RequestParameter(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        storeId = storeId ?: throw Util.missingProperty("storeId", "store_id", reader)
        )
  }

  public override fun toJson(writer: JsonWriter,
      value: Store.StaffStart.RequestParameter?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("store_id")
    stringAdapter.toJson(writer, value.storeId)
    writer.endObject()
  }
}
