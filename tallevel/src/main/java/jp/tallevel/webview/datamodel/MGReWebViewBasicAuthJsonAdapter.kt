/*
 * Reads and writes MGReWebViewBasicAuth as a JSON object. The domain, username and password keys
 * are required and must be non-null, and realm is optional. fromJson clears mask bit 3 only when
 * the realm key appears. It then builds the object through a cached reflective constructor, so an
 * absent realm keeps its Kotlin default. Unknown keys are skipped, and toJson writes all four
 * names in a fixed order.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MGReWebViewBasicAuthJsonAdapter(moshi: Moshi) : JsonAdapter<MGReWebViewBasicAuth>() {

    @Volatile
    private var constructorRef: Constructor<MGReWebViewBasicAuth>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
            "domain", "username", "password", "realm")

    /**
     * The adapter requested under the "domain" name also reads username and password. Because
     * fromJson throws when it returns null, all three are non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "domain")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "realm")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("MGReWebViewBasicAuth").append(')')
    }

    override fun fromJson(reader: JsonReader): MGReWebViewBasicAuth? {
        var domain: String? = null
        var username: String? = null
        var password: String? = null
        var realm: String? = null
        // A cleared bit marks an optional parameter read from JSON; set bits keep the constructor's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Matched indices follow the order in options, and realm's index 3 is also its bit in
            // mask0.
            when (reader.selectName(options)) {
                0 -> domain = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("domain", "domain", reader)
                1 -> username = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("username", "username", reader)
                2 -> password = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("password", "password", reader)
                3 -> {
                    realm = nullableStringAdapter.fromJson(reader)
                    // Example: when realm is present, mask0 = -1 & ~8 = -9. When it is absent,
                    // mask0 stays -1, and the constructor applies realm's default.
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looked up on the first call and cached in the @Volatile constructorRef. The two trailing
        // parameter types are the Int mask and the marker, which receives null.
        val localConstructor: Constructor<MGReWebViewBasicAuth> = this.constructorRef
                ?: MGReWebViewBasicAuth::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                domain ?: throw Util.missingProperty("domain", "domain", reader),
                username ?: throw Util.missingProperty("username", "username", reader),
                password ?: throw Util.missingProperty("password", "password", reader),
                realm,
                mask0,
                null)
    }

    /**
     * Writes the same names that options matches, so fromJson can read the output back.
     */
    override fun toJson(writer: JsonWriter, value: MGReWebViewBasicAuth?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("domain")
        stringAdapter.toJson(writer, value.domain)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("realm")
        nullableStringAdapter.toJson(writer,value.realm)
        writer.endObject()
    }
}
