/*
 * Converts MGReWebsite.Authentication to and from JSON keyed "user", "password" and "realm". user
 * and password must be present and non-null, while realm may be null or absent. Because realm can
 * fall back to a default, reading builds the object through a constructor that also takes a
 * bitmask and a marker. That constructor is found by reflection once and cached, and the mask
 * records which defaults still apply.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import jp.tallevel.webview.datamodel.MGReWebsite.Authentication

class MGReWebsite_AuthenticationJsonAdapter(moshi: Moshi) : JsonAdapter<Authentication>() {

    /**
     * Index 0 is user, 1 is password and 2 is realm in the when branches of fromJson, so the two
     * must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "password", "realm")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "user")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "realm")

    @Volatile
    private var constructorRef: Constructor<Authentication>? = null

    /**
     * The capacity 48 is 21 + 26 + 1, the length of the full
     * "GeneratedJsonAdapter(MGReWebsite.Authentication)".
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("MGReWebsite.Authentication").append(')')
    }

    override fun fromJson(reader: JsonReader): Authentication {
        var user: String? = null
        var password: String? = null
        var realm: String? = null
        // A value of -1 sets every bit, so each parameter starts out marked for its default until
        // a branch clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                2 -> {
                    realm = nullableStringAdapter.fromJson(reader)
                    // Clear the bit for "realm" so its default value is not applied
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with no "realm" key, mask stays -1 and the constructor uses the default
        // declared for realm instead of the null passed. With "realm": null, the bit is cleared
        // and null is kept.
        val localConstructor = constructorRef ?: Authentication::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The arguments must follow the parameter types listed above, and the trailing null fills
        // the marker slot.
        return localConstructor.newInstance(
            user ?: throw Util.missingProperty("user", "user", reader),
            password
                ?: throw Util.missingProperty("password", "password", reader),
            realm,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Authentication?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        stringAdapter.toJson(writer, value.user)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("realm")
        nullableStringAdapter.toJson(writer, value.realm)
        writer.endObject()
    }
}
