/*
 * Converts JSON objects with a required text string and a required url to and from
 * ItemDetail.StoreLink. The url is parsed entirely by the android.net.Uri adapter obtained from
 * the given Moshi, so what counts as a valid URL, and how it is written back, depends on that
 * adapter. Keys may come in any order, unknown keys are skipped, and the object is built after
 * endObject.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ItemDetail_StoreLinkJsonAdapter(moshi: Moshi) : JsonAdapter<ItemDetail.StoreLink>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "text")

    /**
     * This lookup runs when the adapter is constructed, so a Moshi that cannot supply a Uri
     * adapter fails at that point rather than during parsing.
     */
    private val uriAdapter: JsonAdapter<android.net.Uri> = moshi.adapter<android.net.Uri>(android.net.Uri::class.java, emptySet(), "url")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ItemDetail.StoreLink").append(')')
        }

    override fun fromJson(reader: JsonReader): ItemDetail.StoreLink {
        var text: String? = null
        var url: android.net.Uri? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        1 -> url = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ItemDetail.StoreLink(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ItemDetail.StoreLink?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)

        writer.name("url")
        uriAdapter.toJson(writer, value.url)

        writer.endObject()
    }
}
