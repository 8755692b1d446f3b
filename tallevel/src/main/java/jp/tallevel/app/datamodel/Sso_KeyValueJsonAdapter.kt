/*
 * Reads and writes one Sso.KeyValue as a JSON object with two required string keys, key and value,
 * using one shared String adapter for both. Unknown keys are skipped, and a null or absent key or
 * value throws.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Sso_KeyValueJsonAdapter(moshi: Moshi) : JsonAdapter<Sso.KeyValue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Sso.KeyValue").append(')') }

    override fun fromJson(reader: JsonReader): Sso.KeyValue {
        var key: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> key = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("key", "key", reader)
                    1 -> value = stringAdapter.fromJson(reader) ?: throw
                            // Errors report the property as value_, alongside the JSON key value.
                            Util.unexpectedNull("value_", "value", reader)
                    -1 -> {
                      // Unknown name, skip it.
                      reader.skipName()
                      reader.skipValue()
                    }
                }
              }
        reader.endObject()
        // With {"key": "a"} alone, key passes and the value check throws missingProperty for
        // value.
        return Sso.KeyValue(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                value = value ?: throw Util.missingProperty("value_", "value", reader)
              )
    }

    /**
     * The parameter value is the whole pair, so value.value below is the pair's string.
     */
    override fun toJson(writer: JsonWriter, value: Sso.KeyValue?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
