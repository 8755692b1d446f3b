/*
 * Converts StaffFull.Sns values to and from a JSON object with two URI fields, "icon_image_url"
 * and "url". Both are decoded and encoded through one Uri adapter supplied by the Moshi instance.
 * fromJson accepts the keys in any order and skips unknown ones. It requires both keys to be
 * present and non-null before it builds the value. toJson writes icon_image_url, then url.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [StaffFull.Sns].
 */
public class StaffFull_SnsJsonAdapter(moshi: Moshi) : JsonAdapter<StaffFull.Sns>() {
    private val options: JsonReader.Options = JsonReader.Options.of("icon_image_url", "url")

    /**
     * Moshi has no built-in Uri support, so the Moshi instance passed in must have a Uri adapter
     * registered, or this lookup fails while the adapter is being built.
     */
    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter<Uri>(Uri::class.java, emptySet(),
            "iconImageUrl")

    override fun toString(): String {
        // 21 characters for "GeneratedJsonAdapter(" plus 13 for "StaffFull.Sns" plus 1 for ')'
        // gives 35.
        val builder = StringBuilder(35)
        builder.append("GeneratedJsonAdapter(").append("StaffFull.Sns").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): StaffFull.Sns {
        var iconImageUrl: Uri? = null
        var url: Uri? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    iconImageUrl = uriAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("iconImageUrl", "icon_image_url", reader)
                }
                1 -> {
                    // Any value format checking is left to the Uri adapter; this branch only
                    // rejects a JSON null.
                    url = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"url":"…"} with no icon key fails here with missingProperty for
        // iconImageUrl.
        return StaffFull.Sns(
                iconImageUrl = iconImageUrl ?: throw Util.missingProperty("iconImageUrl",
                "icon_image_url", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StaffFull.Sns?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon_image_url")
        uriAdapter.toJson(writer, value.iconImageUrl)
        writer.name("url")
        uriAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
