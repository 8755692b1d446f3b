/*
 * Converts StoreDetailMedia to and from a JSON object holding a single "store" key, handing the
 * nested value to Moshi's adapter for Store. Reading skips unknown keys and throws if "store" is
 * null or missing. Writing rejects a null value and writes only the "store" name.
 */
package jp.tallevel.store.ui.detail.kotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.Store

class StoreDetailMediaJsonAdapter(moshi: Moshi) : JsonAdapter<StoreDetailMedia>() {

    private val options: JsonReader.Options = JsonReader.Options.of("store")

    private val storeAdapter: JsonAdapter<Store> =
        moshi.adapter(Store::class.java, emptySet(), "store")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("StoreDetailMedia").append(')')
    }

    override fun fromJson(reader: JsonReader): StoreDetailMedia? {
        var store: Store? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, which is 0 for "store",
            // or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> store = storeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("store", "store", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "store" key leaves store null, so this throws only after the whole object has
        // been read.
        return StoreDetailMedia(
            store ?: throw Util.missingProperty("store", "store", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StoreDetailMedia?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("store")
        storeAdapter.toJson(writer, value.store)
        writer.endObject()
    }
}
