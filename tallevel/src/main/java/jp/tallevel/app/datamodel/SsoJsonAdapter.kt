/*
 * Maps an Sso between Kotlin and a JSON object with a required string domain and three optional
 * lists of key/value pairs under query_parameters, headers and cookies. One list adapter, resolved
 * from Moshi for List of Sso.KeyValue, serves all three lists, so each pair goes through the
 * KeyValue adapter. Unlike domain, a list may be null or missing, and it is then passed to Sso as
 * null.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SsoJsonAdapter(moshi: Moshi) : JsonAdapter<Sso>() {
    private val options: JsonReader.Options = JsonReader.Options.of("domain", "query_parameters",
            "headers", "cookies")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "domain")
    /**
     * The adapter is typed nullable, so a JSON null for any of the lists is stored rather than
     * rejected.
     */
    private val nullableListOfKeyValueAdapter: JsonAdapter<List<Sso.KeyValue>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Sso.KeyValue::class.java),
                    emptySet(), "queryParametersList")

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Sso").append(')') }

    override fun fromJson(reader: JsonReader): Sso {
        var domain: String? = null
        var queryParametersList: List<Sso.KeyValue>? = null
        var headersList: List<Sso.KeyValue>? = null
        var cookiesList: List<Sso.KeyValue>? = null
        reader.beginObject()
        while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> domain = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("domain", "domain", reader)
                    // There is no null check here: both {"query_parameters": null} and an object
                    // without that key leave queryParametersList null.
                    1 -> queryParametersList = nullableListOfKeyValueAdapter.fromJson(reader)
                    2 -> headersList = nullableListOfKeyValueAdapter.fromJson(reader)
                    3 -> cookiesList = nullableListOfKeyValueAdapter.fromJson(reader)
                    -1 -> {
                      // Unknown name, skip it.
                      reader.skipName()
                      reader.skipValue()
                    }
                }
              }
        reader.endObject()
        return Sso(
                domain = domain ?: throw Util.missingProperty("domain", "domain", reader),
                queryParametersList = queryParametersList,
                headersList = headersList,
                cookiesList = cookiesList
              )
    }

    override fun toJson(writer: JsonWriter, value: Sso?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("domain")
        stringAdapter.toJson(writer, value.domain)
        // A null list is still written with its name. With serializeNulls off, JsonWriter drops a
        // name that is followed by a null value, so the key is left out.
        writer.name("query_parameters")
        nullableListOfKeyValueAdapter.toJson(writer, value.queryParametersList)
        writer.name("headers")
        nullableListOfKeyValueAdapter.toJson(writer, value.headersList)
        writer.name("cookies")
        nullableListOfKeyValueAdapter.toJson(writer, value.cookiesList)
        writer.endObject()
    }
}
