/*
 * Converts MGReWebsite values to and from JSON objects keyed "host", "sso" and "authentication"
 * through Moshi. Reading matches each key against a fixed options table and hands its value to a
 * per-type adapter fetched from the Moshi instance at construction. The nested authentication
 * object goes to whichever adapter Moshi supplies for MGReWebsite.Authentication.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MGReWebsiteJsonAdapter(moshi: Moshi) : JsonAdapter<MGReWebsite>() {

    /**
     * The order of these names fixes the indexes 0, 1 and 2 that the when branches in fromJson
     * rely on, so any reordering here must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", "sso", "authentication")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "host")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "sso")

    private val nullableAuthenticationAdapter: JsonAdapter<MGReWebsite.Authentication?> =
        moshi.adapter(
            MGReWebsite.Authentication::class.java,
            emptySet(),
            "authentication"
        )

    /**
     * The capacity 33 is the exact length of "GeneratedJsonAdapter(MGReWebsite)": 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MGReWebsite").append(')')
    }

    override fun fromJson(reader: JsonReader): MGReWebsite {
        var host: String? = null
        var sso: Boolean? = null
        var authentication: MGReWebsite.Authentication? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value; a key not in options yields -1 and is skipped
            // together with its value.
            when (reader.selectName(options)) {
                0 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host", reader)
                1 -> sso = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sso", "sso", reader)
                // An explicit null and an absent key both leave authentication null, and either is
                // accepted.
                2 -> authentication = nullableAuthenticationAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // host and sso are required; a missing key fails here with missingProperty, separately
        // from the unexpectedNull failure raised for an explicit null.
        return MGReWebsite(
            host = host ?: throw Util.missingProperty("host", "host", reader),
            sso = sso ?: throw Util.missingProperty("sso", "sso", reader),
            authentication = authentication
        )
    }

    override fun toJson(writer: JsonWriter, value: MGReWebsite?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        stringAdapter.toJson(writer, value.host)
        writer.name("sso")
        booleanAdapter.toJson(writer, value.sso)
        writer.name("authentication")
        nullableAuthenticationAdapter.toJson(writer, value.authentication)
        writer.endObject()
    }
}
