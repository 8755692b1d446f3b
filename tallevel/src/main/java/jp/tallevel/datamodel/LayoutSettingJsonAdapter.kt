/*
 * Converts LayoutSetting to and from a JSON object with the keys type and thumbnail_ratio, and
 * passes each value to the Moshi adapter that Moshi resolves for LayoutSetting.Type or
 * ThumbnailRatio. When reading, type must be present and non-null, while thumbnail_ratio may be
 * null or absent. toJson writes type first and then thumbnail_ratio.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LayoutSettingJsonAdapter(moshi: Moshi) : JsonAdapter<LayoutSetting>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "thumbnail_ratio")

    private val typeAdapter: JsonAdapter<LayoutSetting.Type> = moshi.adapter(LayoutSetting.Type::class.java,
            emptySet(),
            "type")

    /**
     * The last argument is the Kotlin property name thumbnailRatio, which differs from the JSON
     * key thumbnail_ratio that options matches on.
     */
    private val nullableThumbnailRatioAdapter: JsonAdapter<ThumbnailRatio?> =
            moshi.adapter(ThumbnailRatio::class.java,
            emptySet(),
            "thumbnailRatio")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LayoutSetting").append(')') }

    override fun fromJson(reader: JsonReader): LayoutSetting {
        var type: LayoutSetting.Type? = null
        var thumbnailRatio: ThumbnailRatio? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                // This branch has no null check, so an explicit null and a missing key both leave
                // thumbnailRatio null.
                1 -> thumbnailRatio = nullableThumbnailRatioAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are discarded with their values, so extra fields in the input
                    // do not cause an error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"thumbnail_ratio": null} without a type key throws missingProperty for
        // type.
        return LayoutSetting(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                thumbnailRatio = thumbnailRatio
        )
    }

    override fun toJson(writer: JsonWriter, value: LayoutSetting?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("thumbnail_ratio")
        // A null thumbnailRatio goes to the nullable adapter instead of raising an error.
        nullableThumbnailRatioAdapter.toJson(writer, value.thumbnailRatio)
        writer.endObject()
    }
}
