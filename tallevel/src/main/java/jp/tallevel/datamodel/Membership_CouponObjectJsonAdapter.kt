/*
 * Converts Membership.CouponObject to and from a JSON object with four snake_case keys, matching
 * each key to a camelCase property through the Moshi adapters for String, TextColorStyle and
 * Boolean. fromJson fills one local variable per key, in any order, and skips unknown keys. All
 * four fields are required: an explicit null fails at once inside the loop, and a missing key
 * fails after the closing brace. toJson writes the four keys in a fixed order, and value must be
 * non-null.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Membership_CouponObjectJsonAdapter(moshi: Moshi) : JsonAdapter<Membership.CouponObject>() {
    /**
     * selectName returns these positions 0 to 3, and they must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("background_color", "label", "text_color_style", "has_coupon")

    /**
     * background_color and label share this adapter because both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(),
            "backgroundColor")

    private val textColorStyleAdapter: JsonAdapter<TextColorStyle> =
            moshi.adapter(TextColorStyle::class.java,
            emptySet(),
            "textColorStyle")

    /**
     * hasCoupon shares the same pattern: the value is read into a nullable local, then checked and
     * required like the string fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(),
            "hasCoupon")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("Membership.CouponObject").append(')') }

    override fun fromJson(reader: JsonReader): Membership.CouponObject {
        var backgroundColor: String? = null
        var label: String? = null
        var textColorStyle: TextColorStyle? = null
        var hasCoupon: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    backgroundColor = stringAdapter.fromJson(reader)
                    // Each error passes the Kotlin property name first and the JSON key second,
                    // for example backgroundColor and background_color, so the message can point
                    // to either one.
                    if (backgroundColor == null) {
                        throw Util.unexpectedNull("backgroundColor", "background_color", reader)
                    }
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                }
                2 -> {
                    textColorStyle = textColorStyleAdapter.fromJson(reader)
                    if (textColorStyle == null) {
                        throw Util.unexpectedNull("textColorStyle", "text_color_style", reader)
                    }
                }
                3 -> {
                    // A duplicate key is not rejected; a later has_coupon value replaces the
                    // earlier one, and the same holds for the other branches.
                    hasCoupon = booleanAdapter.fromJson(reader)
                    if (hasCoupon == null) {
                        throw Util.unexpectedNull("hasCoupon", "has_coupon", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so for {"label":"x","has_coupon":true} missingProperty
        // is thrown for backgroundColor before textColorStyle is checked.
        return Membership.CouponObject(
                backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
                        "background_color", reader),
                label = label ?: throw Util.missingProperty("label", "label", reader),
                textColorStyle = textColorStyle ?: throw Util.missingProperty("textColorStyle",
                        "text_color_style", reader),
                hasCoupon = hasCoupon ?: throw Util.missingProperty("hasCoupon", "has_coupon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Membership.CouponObject?) {
        // Callers that need to write null must wrap the adapter with nullSafe(), because this
        // method refuses a null value.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background_color")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("text_color_style")
        textColorStyleAdapter.toJson(writer, value.textColorStyle)
        writer.name("has_coupon")
        // hasCoupon is always written as a JSON boolean because the property is non-null.
        booleanAdapter.toJson(writer, value.hasCoupon)
        writer.endObject()
    }
}
