/*
 * Reads and writes Store.StaffStart as a JSON object holding a "staff" list, a "coordinates" list
 * and an optional "request_parameter" object. Each value goes through an adapter resolved once
 * from Moshi at construction, and the last of these handles the nested RequestParameter. fromJson
 * accepts keys in any order and skips unknown ones. Both lists must be present and non-null, while
 * request_parameter may be absent or null. toJson rejects a null StaffStart and writes all three
 * keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Staff
import kotlin.collections.emptySet

public class Store_StaffStartJsonAdapter(moshi: Moshi) : JsonAdapter<Store.StaffStart>() {
  private val options: JsonReader.Options = JsonReader.Options.of("staff", "coordinates",
      "request_parameter")

  /**
   * Types.newParameterizedType builds the List<Staff> type, so Moshi resolves a list adapter that
   * passes each element to the Staff adapter.
   */
  private val listOfStaffAdapter: JsonAdapter<List<Staff>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Staff::class.java), emptySet(),
      "staff")

  private val listOfCoordinatesAdapter: JsonAdapter<List<Coordinates>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Coordinates::class.java),
      emptySet(), "coordinates")

  private val nullableRequestParameterAdapter: JsonAdapter<Store.StaffStart.RequestParameter?> =
      moshi.adapter(Store.StaffStart.RequestParameter::class.java, emptySet(), "requestParameter")

  /**
   * 38 is 21 characters of "GeneratedJsonAdapter(", 16 of "Store.StaffStart" and 1 for ")".
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Store.StaffStart").append(')') }

  public override fun fromJson(reader: JsonReader): Store.StaffStart {
    var staff: List<Staff>? = null
    var coordinates: List<Coordinates>? = null
    var requestParameter: Store.StaffStart.RequestParameter? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            staff = listOfStaffAdapter.fromJson(reader) ?: throw Util.unexpectedNull("staff",
                "staff", reader)
        }
        1 -> {
            coordinates = listOfCoordinatesAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("coordinates", "coordinates", reader)
        }
        // There is no null check here: an explicit JSON null and an absent key both leave
        // requestParameter null, and the constructor accepts that.
        2 -> requestParameter = nullableRequestParameterAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run only after endObject, so input like {"staff":[]} gets this far
    // and then throws for coordinates. An empty list passes.
    return Store.StaffStart(
        staff = staff ?: throw Util.missingProperty("staff", "staff", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader),
        requestParameter = requestParameter
        )
  }

  public override fun toJson(writer: JsonWriter, value: Store.StaffStart?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("staff")
    listOfStaffAdapter.toJson(writer, value.staff)
    writer.name("coordinates")
    listOfCoordinatesAdapter.toJson(writer, value.coordinates)
    // The key is written even when requestParameter is null, leaving the nested adapter to handle
    // the null value.
    writer.name("request_parameter")
    nullableRequestParameterAdapter.toJson(writer, value.requestParameter)
    writer.endObject()
  }
}
