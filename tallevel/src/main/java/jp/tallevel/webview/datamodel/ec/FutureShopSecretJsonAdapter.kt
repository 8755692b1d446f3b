/*
 * Converts FutureShopSecret, a mail address and password pair, to and from a JSON object keyed
 * "mailaddr" and "password". A single Moshi string adapter serves both fields. Both keys must be
 * present and non-null when reading, and they are written in that order.
 */
package jp.tallevel.webview.datamodel.ec

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FutureShopSecretJsonAdapter(moshi: Moshi) : JsonAdapter<FutureShopSecret>() {

    /**
     * Index 0 is mailaddr and 1 is password in the when branches of fromJson, so the two must stay
     * in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mailaddr", "password")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mailaddr")

    /**
     * The capacity 38 is 21 characters of "GeneratedJsonAdapter(" + 16 of "FutureShopSecret" + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FutureShopSecret").append(')')
    }

    override fun fromJson(reader: JsonReader): FutureShopSecret {
        var mailaddr: String? = null
        var password: String? = null
        reader.beginObject()
        // Unknown keys are skipped with their values, and a repeated key overwrites the earlier
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mailaddr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mailaddr", "mailaddr", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are reported only here, after the whole object has been consumed, with
        // missingProperty rather than the unexpectedNull raised for an explicit null.
        return FutureShopSecret(
            mailaddr = mailaddr ?: throw Util.missingProperty("mailaddr", "mailaddr", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FutureShopSecret?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mailaddr")
        stringAdapter.toJson(writer, value.mailaddr)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }
}
