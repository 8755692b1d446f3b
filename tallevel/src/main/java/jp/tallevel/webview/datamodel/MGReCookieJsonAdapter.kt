/*
 * Reads and writes MGReCookie as a JSON object whose snake_case keys, such as max_age and
 * http_only, map to the cookie's properties. name and value must be present and non-null. The
 * other six are optional. As keys are read, fromJson clears one bit per optional key it finds. It
 * then calls a reflectively found constructor with that mask, so absent keys take the Kotlin
 * default values. The constructor is looked up once and cached. toJson writes the names of all
 * eight keys in a fixed order.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MGReCookieJsonAdapter(moshi: Moshi) : JsonAdapter<MGReCookie>() {

    @Volatile
    private var constructorRef: Constructor<MGReCookie>? = null

    /**
     * The order of these names fixes the indices matched in fromJson's when, and the optional ones
     * reuse those indices as mask bit positions: 0, 3, 4, 5, 6 and 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "domain", "name", "value", "path", "expires", "max_age", "secure", "http_only")

    /**
     * Both String adapters are obtained the same way. A field counts as required only because
     * fromJson throws when stringAdapter returns null.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "domain")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * javaObjectType asks for the boxed Long so that a JSON null can be stored.
     */
    private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(), "maxAge")

    private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "secure")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("MGReCookie").append(')')
    }

    override fun fromJson(reader: JsonReader): MGReCookie? {
        var domain: String? = null
        var name: String? = null
        var value: String? = null
        var path: String? = null
        var expires: String? = null
        var maxAge: Long? = null
        var secure: Boolean? = null
        var httpOnly: Boolean? = null
        // A cleared bit marks an optional parameter read from JSON; set bits keep the constructor's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    domain = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                // Required fields clear no mask bit. An explicit null throws unexpectedNull at
                // once, while an absent key is caught after the loop.
                1 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> value = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value_", "value", reader)
                3 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    expires = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    maxAge = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    secure = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    httpOnly = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                -1 -> {
                    // An unknown key is skipped together with its whole value, so the loop resumes
                    // at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The lookup matches the constructor form Kotlin provides for default parameter values. It
        // takes the eight properties, an Int mask and a marker argument, which is passed as null
        // below.
        val localConstructor: Constructor<MGReCookie> = this.constructorRef
                ?: MGReCookie::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: JSON with only name, value, domain and max_age gives mask0 = -1 & ~1 & ~32 =
        // -34. Bits 3, 4, 6 and 7 stay set, so path, expires, secure and httpOnly take their
        // defaults.
        return localConstructor.newInstance(
                domain,
                name ?: throw Util.missingProperty("name", "name", reader),
                value ?: throw Util.missingProperty("value_", "value", reader),
                path,
                expires,
                maxAge,
                secure,
                httpOnly,
                mask0,
                null)
    }

    /**
     * Uses the same key names as options, so the output can be read back by fromJson. A null value
     * must be wrapped with nullSafe() before it reaches this method.
     */
    override fun toJson(writer: JsonWriter, value: MGReCookie?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("domain")
        nullableStringAdapter.toJson(writer, value.domain)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.name("expires")
        nullableStringAdapter.toJson(writer, value.expires)
        writer.name("max_age")
        nullableLongAdapter.toJson(writer, value.maxAge)
        writer.name("secure")
        nullableBooleanAdapter.toJson(writer, value.secure)
        writer.name("http_only")
        nullableBooleanAdapter.toJson(writer, value.httpOnly)
        writer.endObject()
    }
}
