/*
 * Converts SsoTokens to and from a JSON object holding one required array, sso, whose elements are
 * read and written by the Sso adapter through a Moshi list adapter. Unknown keys are skipped, and
 * a null or missing sso array throws.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SsoTokensJsonAdapter(moshi: Moshi) : JsonAdapter<SsoTokens>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sso")
    /**
     * Types.newParameterizedType builds the List<Sso> type so Moshi can resolve a collection
     * adapter that delegates each element to the Sso adapter.
     */
    private val listOfSsoAdapter: JsonAdapter<List<Sso>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Sso::class.java),
                    emptySet(), "sso")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SsoTokens").append(')') }

    override fun fromJson(reader: JsonReader): SsoTokens {
        var sso: List<Sso>? = null
        reader.beginObject()
        while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    // An empty array [] passes and yields an empty list; only null fails here.
                    0 -> sso = listOfSsoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("sso", "sso", reader)
                    -1 -> {
                      // Unknown name, skip it.
                      reader.skipName()
                      reader.skipValue()
                    }
                }
              }
        reader.endObject()
        return SsoTokens(
                sso = sso ?: throw Util.missingProperty("sso", "sso", reader)
              )
    }

    override fun toJson(writer: JsonWriter, value: SsoTokens?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("sso")
        listOfSsoAdapter.toJson(writer, value.sso)
        writer.endObject()
    }
}
