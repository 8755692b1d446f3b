/*
 * Reads and writes a Join as a JSON object carrying three mandatory members: authorization,
 * account and app_configurations. Each value is handed to a Moshi adapter for its type. While
 * reading, member order does not matter and unrecognised names are skipped. A null value is
 * refused as soon as it is read, and a missing member is refused after the closing brace. Writing
 * always emits the three names in one order, and a null Join must be handled by a nullSafe
 * wrapper.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization

class JoinJsonAdapter(moshi: Moshi) : JsonAdapter<Join?>() {

    /**
     * The position of each name is the index selectName returns, so the when branches below depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "authorization",
        "account",
        "app_configurations"
    )
    /**
     * The last argument is the property name Moshi reports in error messages for that adapter.
     */
    private val authorizationAdapter: JsonAdapter<Authorization> =
        moshi.adapter(Authorization::class.java, emptySet(), "authorization")
    private val authAccountAdapter: JsonAdapter<AuthAccount> =
        moshi.adapter(AuthAccount::class.java, emptySet(), "account")
    private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
        moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")

    override fun toString(): String {
        // 26 matches "GeneratedJsonAdapter(Join)": a 21-character prefix, a 4-character type name
        // and a closing parenthesis.
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Join").append(')')
        }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Join {
        // These stay null until their key is read; a repeated key overwrites the earlier value.
        var authorization: Authorization? = null
        var account: AuthAccount? = null
        var appConfigurations: AppConfigurations? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authorization = authorizationAdapter.fromJson(reader)
                    // Reject an explicit JSON null at once, reporting both the Kotlin and the JSON
                    // name.
                    if (authorization == null) {
                        throw Util.unexpectedNull(
                            "authorization",
                            "authorization",
                            reader
                        )
                    }
                }

                1 -> {
                    account = authAccountAdapter.fromJson(reader)
                    if (account == null) {
                        throw Util.unexpectedNull(
                            "account",
                            "account",
                            reader
                        )
                    }
                }

                2 -> {
                    appConfigurations = appConfigurationsAdapter.fromJson(reader)
                    if (appConfigurations == null) {
                        throw Util.unexpectedNull(
                            "appConfigurations",
                            "app_configurations",
                            reader
                        )
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes nested objects or arrays, so reading resumes at the
                    // next member.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with, say, only account and app_configurations fails here because
        // authorization is missing.
        if (authorization == null) {
            throw Util.missingProperty(
                "authorization",
                "authorization",
                reader
            )
        }
        if (account == null) {
            throw Util.missingProperty("account", "account", reader)
        }
        if (appConfigurations == null) {
            throw Util.missingProperty(
                "appConfigurations",
                "app_configurations",
                reader
            )
        }
        // Every local is non-null at this point, having passed the checks above.
        return Join(
            authorization = authorization,
            account = account,
            appConfigurations = appConfigurations
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Join?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Member order here is fixed regardless of the order read, and skipped unknown members are
        // not written back.
        writer.beginObject()
        writer.name("authorization")
        authorizationAdapter.toJson(writer, value_.authorization)
        writer.name("account")
        authAccountAdapter.toJson(writer, value_.account)
        writer.name("app_configurations")
        appConfigurationsAdapter.toJson(writer, value_.appConfigurations)
        writer.endObject()
    }
}
