/*
 * Maps a SideMenuItemViewType to and from a JSON object whose only recognised key, ordinal, holds
 * an integer. Reading skips any other key and requires ordinal to be present and non-null. Writing
 * emits only that key, so toJson's output reads back through fromJson to the same ordinal.
 */
package jp.tallevel.sidemenu.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SideMenuItemViewTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SideMenuItemViewType>() {
    /**
     * Only one name is recognised, so selectName returns either 0 for ordinal or -1 for everything
     * else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ordinal")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "ordinal")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SideMenuItemViewType").append(')')
    }

    /**
     * A JSON null throws as soon as the value is read, and a missing key throws after the object
     * closes. If ordinal is repeated, the last value wins.
     */
    override fun fromJson(reader: JsonReader): SideMenuItemViewType {
        var localOrdinal: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                  reader.skipName()
                  reader.skipValue()
                }
                0 -> localOrdinal = this.intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ordinal", "ordinal", reader)
            }
        }
        reader.endObject()
        return SideMenuItemViewType(
                ordinal = localOrdinal ?: throw Util.missingProperty("ordinal", "ordinal", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SideMenuItemViewType?) {
        // Null is rejected; callers that need to write null wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ordinal")
        this.intAdapter.toJson(writer, value.ordinal)
        writer.endObject()
    }
}
