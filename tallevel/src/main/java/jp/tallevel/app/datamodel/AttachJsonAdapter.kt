/*
 * Converts an Attach object to and from a JSON object with three required members: authorization,
 * account and app_configurations. Each member's value is delegated to its own Moshi adapter.
 * fromJson accepts the members in any order and skips unknown ones. It rejects a member whose
 * value is JSON null as soon as it is read, and rejects an absent member once the object is
 * closed. toJson writes the three names in a fixed order and refuses a null Attach unless the
 * adapter is wrapped with nullSafe.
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

class AttachJsonAdapter(moshi: Moshi) : JsonAdapter<Attach?>() {
    /**
     * This order fixes the indices selectName returns: 0 for authorization, 1 for account and 2
     * for app_configurations. Reordering the names means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "authorization",
        "account",
        "app_configurations"
    )
    /**
     * Adapters are resolved once per instance; the third argument is the property name Moshi uses
     * when it reports errors.
     */
    private val authorizationAdapter: JsonAdapter<Authorization> =
        moshi.adapter(Authorization::class.java, emptySet(), "authorization")
    private val authAccountAdapter: JsonAdapter<AuthAccount> =
        moshi.adapter(AuthAccount::class.java, emptySet(), "account")
    private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
        moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")

    override fun toString(): String {
        // 28 is the exact length of "GeneratedJsonAdapter(Attach)": 21 for the prefix, 6 for the
        // type name and 1 for the closing parenthesis.
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("Attach").append(')')
        }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Attach {
        // Each local stays null until its name is read; if a name appears twice, the later value
        // overwrites the earlier one.
        var authorization: Authorization? = null
        var account: AuthAccount? = null
        var appConfigurations: AppConfigurations? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields -1 for any name not in options.
            when (reader.selectName(options)) {
                0 -> {
                    authorization = authorizationAdapter.fromJson(reader)
                    // A member present with value null fails here with a JsonDataException naming
                    // both the property and the JSON key.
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
                    // skipValue discards a nested object or array whole, so an unknown member of
                    // any shape leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        // Because members may come in any order, absence can only be judged after the closing
        // brace.
        reader.endObject()
        // For example, an object holding only authorization and account gets this far and then
        // fails on appConfigurations.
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
        // The checks above smart-cast all three locals to non-null types.
        return Attach(
            authorization = authorization,
            account = account,
            appConfigurations = appConfigurations
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Attach?) {
        // The adapter is declared over Attach? yet rejects null here.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Unknown members skipped while reading are not kept, so a round trip drops them.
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
