/*
 * Converts a SearchStoreList to and from a JSON object whose single key is "stores", handing the
 * array itself to a list adapter taken from the Moshi instance passed in. fromJson walks the
 * object's keys, keeps the decoded list and skips every other key, then builds the result only
 * once the object is closed; toJson writes the same single key back.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchStoreListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchStoreList>() {
  /**
   * Index 0 from selectName below stands for "stores"; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stores")

  private val listOfStoreLocationWithoutDistanceAdapter:
      JsonAdapter<List<StoreLocationWithoutDistance>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StoreLocationWithoutDistance::class.java), emptySet(), "stores")

  /**
   * Capacity 37 is the exact length of "GeneratedJsonAdapter(SearchStoreList)": 21 + 15 + 1
   * characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SearchStoreList").append(')') }

  override fun fromJson(reader: JsonReader): SearchStoreList {
    var stores: List<StoreLocationWithoutDistance>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once, while an absent key is caught only after endObject; a
        // repeated key simply overwrites the earlier list.
        0 -> stores = listOfStoreLocationWithoutDistanceAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stores", "stores", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchStoreList(
        stores = stores ?: throw Util.missingProperty("stores", "stores", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchStoreList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stores")
    listOfStoreLocationWithoutDistanceAdapter.toJson(writer, value.stores)
    writer.endObject()
  }
}
