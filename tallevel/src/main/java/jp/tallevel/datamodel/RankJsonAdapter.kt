/*
 * Converts JSON objects with "code", "name" and "background_image" into Rank values and back, and
 * all three fields are required and non-null. fromJson reads the keys in any order into local
 * variables, skips unknown keys and builds the Rank only when all three are present. toJson writes
 * the keys in a fixed order. code goes through a RankMaster adapter and background_image through a
 * Uri adapter, both taken from the supplied Moshi, so their JSON form is whatever those adapters
 * define.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RankJsonAdapter(moshi: Moshi) : JsonAdapter<Rank>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name",
            "background_image")

    
    private val rankMasterAdapter: JsonAdapter<RankMaster> =
            moshi.adapter<RankMaster>(RankMaster::class.java, emptySet(), "code")

    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    
    /**
     * Moshi has no built-in adapter for android.net.Uri, so the supplied Moshi must have one
     * registered, or constructing this adapter fails.
     */
    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter<Uri>(Uri::class.java, emptySet(),
            "backgroundImage")

    override fun fromJson(reader: JsonReader): Rank? {
        var code: RankMaster? = null
        var name: String? = null
        var backgroundImage: Uri? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> code = this.rankMasterAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                1 -> name = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name", reader)
                // Every field here uses a non-null adapter, so a JSON null for any of the three
                // keys fails at once, and the message gives both the Kotlin name and the JSON
                // name.
                2 -> backgroundImage = this.uriAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("backgroundImage", "background_image", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing fields are reported one at a time in the order code, name, background_image. For
        // example, input holding only "name" fails on code.
        return if (code != null) {
            if (name != null) {
                if (backgroundImage != null) {
                    Rank(
                        code = code,
                        name = name,
                        backgroundImage = backgroundImage)
                } else {
                    throw Util.missingProperty("backgroundImage", "background_image", reader)
                }
            } else {
                throw Util.missingProperty("name", "name", reader)
            }
        } else {
            throw Util.missingProperty("code", "code", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: Rank?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.rankMasterAdapter.toJson(writer, value.code)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        // The key written is the JSON name "background_image", not the property name
        // backgroundImage, so fromJson can read the output back.
        writer.name("background_image")
        this.uriAdapter.toJson(writer, value.backgroundImage)
        writer.endObject()
    }

    /**
     * 26 = 21 prefix characters + 4 for "Rank" + 1 for ')'.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Rank").append(')')
    }
}
