/*
 * Converts a SeimsUuid to and from a JSON object whose single key app_id holds the Kotlin property
 * appId as a string. Reading skips every other key and fails if app_id is null or absent; writing
 * emits just that one key.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeimsUuidJsonAdapter(moshi: Moshi) : JsonAdapter<SeimsUuid>() {
    private val options: JsonReader.Options = JsonReader.Options.of("app_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "appId")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SeimsUuid").append(')') }

    override fun fromJson(reader: JsonReader): SeimsUuid {
        var appId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    // For {"app_id": null} this throws here, while {} gets through the loop and
                    // fails at the missingProperty check below.
                    0 -> appId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("appId", "app_id", reader)
                    -1 -> {
                      // Unknown name, skip it.
                      reader.skipName()
                      reader.skipValue()
                    }
                }
              }
        reader.endObject()
        return SeimsUuid(
                appId = appId ?: throw Util.missingProperty("appId", "app_id", reader)
              )
    }

    override fun toJson(writer: JsonWriter, value: SeimsUuid?) {
        // Writing a null SeimsUuid is refused; callers that need null must use the adapter's
        // nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("app_id")
        stringAdapter.toJson(writer, value.appId)
        writer.endObject()
    }
}
