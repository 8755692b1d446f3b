/*
 * Converts FutureShopSso to and from JSON objects with Moshi, using one adapter per field type
 * that is obtained from the Moshi instance at construction. fromJson reads fields in any order
 * into locals and records in a bit mask which defaultable fields were present. It then builds the
 * object through a cached reflective constructor that fills in defaults for the absent fields, and
 * sets futureShopUtils afterwards as a property. toJson writes all eight fields in a fixed order.
 */
package jp.tallevel.webview.datamodel.ec

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.webview.ec.FutureShopUtils

class FutureShopSsoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FutureShopSso>() {
    /**
     * selectName returns the position of a name in this list, so these positions must match the
     * 0–7 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("secret", "authkey",
        "loginUrl", "domain", "registerPath", "registerCompletedPath", "authAccount",
        "futureShopUtils")

    private val nullableFutureShopSecretAdapter: JsonAdapter<FutureShopSecret?> =
            moshi.adapter(FutureShopSecret::class.java, emptySet(),
            "secret")

    /**
     * Shared by authkey and loginUrl, both of which reject null; nullableStringAdapter below
     * serves domain, registerPath and registerCompletedPath.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "authkey")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "domain")

    private val nullableAuthAccountAdapter: JsonAdapter<AuthAccount?> =
            moshi.adapter(AuthAccount::class.java, emptySet(),
            "authAccount")

    private val futureShopUtilsAdapter: JsonAdapter<FutureShopUtils> =
            moshi.adapter(FutureShopUtils::class.java, emptySet(),
            "futureShopUtils")

    @Volatile
    private var constructorRef: Constructor<FutureShopSso>? = null

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("FutureShopSso").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FutureShopSso {
        var secret: FutureShopSecret? = null
        var authkey: String? = null
        var loginUrl: String? = null
        var domain: String? = null
        var registerPath: String? = null
        var registerCompletedPath: String? = null
        var authAccount: AuthAccount? = null
        var futureShopUtils: FutureShopUtils? = null
        // Starts with every bit set, meaning every parameter uses its default; reading a field
        // clears the bit at that field's constructor parameter index.
        var mask: Int = -1
       reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> secret = nullableFutureShopSecretAdapter.fromJson(reader)
                // An explicit JSON null throws here, while an absent authkey throws
                // missingProperty only when the constructor arguments are built.
                1 -> authkey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authkey",
                        "authkey", reader)
                2 -> loginUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginUrl",
                        "loginUrl", reader)
                3 -> {
                    domain = nullableStringAdapter.fromJson(reader)
                    // domain is parameter index 3, so clearing 0x8 turns a mask of -1 into -9, and
                    // the constructor keeps the value read here, including null.
                    mask = mask and 0xfffffff7.toInt() // inv(0x00000008) = 0xFFFFFFF7
                }
                4 -> {
                    registerPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt() // inv(0x00000010) = 0x...FFEF
                }
                5 -> {
                    registerCompletedPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt() // inv(0x00000020) = 0x...FFDF
                }
                6 -> {
                    authAccount = nullableAuthAccountAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt() // inv(0x00000040) = 0x...FFBF
                }
                // futureShopUtils is not in the constructor mask; an explicit null throws instead
                // of keeping the default.
                7 -> futureShopUtils = futureShopUtilsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("futureShopUtils", "futureShopUtils", reader)
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<FutureShopSso> = this.constructorRef ?:
        FutureShopSso::class.java.getDeclaredConstructor(FutureShopSecret::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, AuthAccount::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing mask and null fill the synthetic constructor's Int and
        // DefaultConstructorMarker parameters.
        return localConstructor.newInstance(
                secret,
                authkey ?: throw Util.missingProperty("authkey", "authkey", reader),
                loginUrl ?: throw Util.missingProperty("loginUrl", "loginUrl", reader),
                domain,
                registerPath,
                registerCompletedPath,
                authAccount,
                mask,
                null
        ).apply {
            // When the JSON lacks futureShopUtils, the property keeps the value it got during
            // construction.
            this.futureShopUtils = futureShopUtils ?: this.futureShopUtils
        }
    }

    override fun toJson(writer: JsonWriter, value: FutureShopSso?) {
        // Null is rejected; callers must wrap the adapter with nullSafe to write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, even when null, in the same order as options.
        writer.beginObject()
        writer.name("secret")
        nullableFutureShopSecretAdapter.toJson(writer, value.secret)
        writer.name("authkey")
        stringAdapter.toJson(writer, value.authkey)
        writer.name("loginUrl")
        stringAdapter.toJson(writer, value.loginUrl)
        writer.name("domain")
        nullableStringAdapter.toJson(writer, value.domain)
        writer.name("registerPath")
        nullableStringAdapter.toJson(writer, value.registerPath)
        writer.name("registerCompletedPath")
        nullableStringAdapter.toJson(writer, value.registerCompletedPath)
        writer.name("authAccount")
        nullableAuthAccountAdapter.toJson(writer, value.authAccount)
        writer.name("futureShopUtils")
        futureShopUtilsAdapter.toJson(writer, value.futureShopUtils)
        writer.endObject()
    }
}
