/*
 * Reads and writes an InStoreDataModel as a JSON object with the keys detectedNearestStore and
 * currentLocation. fromJson makes one pass over the object, stores matched values in locals and
 * skips unknown keys. It then requires currentLocation before it constructs the model. Nested
 * values go through adapters obtained from the Moshi instance passed to the constructor. toJson
 * emits both keys in the same order that fromJson recognises them.
 */
package jp.tallevel.datamodel.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.StoreLocationWithDistance

internal class InStoreDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InStoreDataModel>() {
    /**
     * selectName yields 0 for detectedNearestStore and 1 for currentLocation, and the when
     * branches below depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("detectedNearestStore",
            "currentLocation")

    private val nullableStoreLocationWithDistanceAdapter:
            JsonAdapter<StoreLocationWithDistance?> = moshi.adapter(StoreLocationWithDistance::class.java,
            setOf(), "detectedNearestStore")

    private val locationAdapter: JsonAdapter<InStoreDataModel.Location> =
            moshi.adapter(InStoreDataModel.Location::class.java, setOf(), "currentLocation")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("InStoreDataModel").append(')')
    }

    /**
     * The nearest store stays null when its key is absent or holds null. currentLocation must be
     * present and non-null: a JSON null throws in its branch, and a missing key throws after
     * endObject.
     */
    override fun fromJson(reader: JsonReader): InStoreDataModel {
         var localDetectedNearestStore: StoreLocationWithDistance? = null
        var localCurrentLocation: InStoreDataModel.Location? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options. Both the name and its value are
            // skipped so the reader lands on the next key.
            when (reader.selectName(this.options)) {
                -1 -> {
                  reader.skipName()
                  reader.skipValue()
                }
                0 -> localDetectedNearestStore =
                        this.nullableStoreLocationWithDistanceAdapter.fromJson(reader)
                1 -> localCurrentLocation =
                        this.locationAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("currentLocation", "currentLocation", reader)
            }
        }
        reader.endObject()
        return InStoreDataModel(
                detectedNearestStore = localDetectedNearestStore,
                currentLocation = localCurrentLocation ?: throw Util.missingProperty("currentLocation", "currentLocation", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InStoreDataModel?) {
        // A null value is rejected outright; callers that need to write nulls wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("detectedNearestStore")
        this.nullableStoreLocationWithDistanceAdapter.toJson(writer, value.detectedNearestStore)
        writer.name("currentLocation")
        this.locationAdapter.toJson(writer, value.currentLocation)
        writer.endObject()
    }
}
