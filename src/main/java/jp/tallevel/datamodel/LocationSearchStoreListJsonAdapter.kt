/*
 * Converts LocationSearchStoreList to and from a JSON object whose only known key is stores, an
 * array that is read and written by Moshi's list adapter for StoreLocationWithOptionalDistance
 * elements. fromJson ignores unknown keys and requires stores to be present and non-null. toJson
 * writes the one key back.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LocationSearchStoreListJsonAdapter(moshi: Moshi) : JsonAdapter<LocationSearchStoreList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stores")

    /**
     * newParameterizedType builds List<StoreLocationWithOptionalDistance>, so Moshi resolves an
     * adapter for the element type and applies it to each array entry.
     */
    private val listOfStoreLocationWithOptionalDistanceAdapter:
            JsonAdapter<List<StoreLocationWithOptionalDistance>> =
            moshi.adapter(
                    Types.newParameterizedType(
                            List::class.java,
            StoreLocationWithOptionalDistance::class.java
            ),
            emptySet(),
            "stores")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("LocationSearchStoreList").append(')') }

    override fun fromJson(reader: JsonReader): LocationSearchStoreList {
        var stores: List<StoreLocationWithOptionalDistance>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stores = listOfStoreLocationWithOptionalDistanceAdapter.fromJson(reader)
                    // A JSON null for stores throws here, but an empty array [] is accepted and
                    // gives an empty list.
                    if (stores == null) {
                        throw Util.unexpectedNull("stores", "stores", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input such as {} never sets stores, so missingProperty throws with the reader's path.
        return LocationSearchStoreList(
                stores = stores ?: throw Util.missingProperty("stores", "stores", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LocationSearchStoreList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stores")
        // The list is handed to the same adapter used for reading, which writes one array entry
        // per element.
        listOfStoreLocationWithOptionalDistanceAdapter.toJson(writer, value.stores)
        writer.endObject()
    }
}
