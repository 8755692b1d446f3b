/*
 * Reads and writes a Restore as a JSON object with the keys authorization, account and
 * app_configurations, handing each value to the Moshi adapter for its type. fromJson collects the
 * three fields in any order, skips keys it does not know, and builds the Restore only after the
 * object closes. toJson writes the same three keys back in a fixed order. All three fields are
 * required, so a null or absent one ends reading with an exception.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization

class RestoreJsonAdapter(moshi: Moshi) : JsonAdapter<Restore>() {
    /**
     * The position of each name in this list is the number selectName returns, so the when
     * branches in fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authorization", "account",
        "app_configurations")
    private val authorizationAdapter: JsonAdapter<Authorization> =
            moshi.adapter(Authorization::class.java, emptySet(), "authorization")
    private val authAccountAdapter: JsonAdapter<AuthAccount> =
            moshi.adapter(AuthAccount::class.java, emptySet(), "account")
    private val appConfigurationsAdapter: JsonAdapter<AppConfigurations> =
            moshi.adapter(AppConfigurations::class.java, emptySet(), "appConfigurations")

    /**
     * The capacity 29 is the exact length of the result: 21 characters of prefix, 7 of Restore and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Restore").append(')') }

    override fun fromJson(reader: JsonReader): Restore {
        var authorization: Authorization? = null
        var account: AuthAccount? = null
        var appConfigurations: AppConfigurations? = null
        reader.beginObject()
        while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    // A JSON null here throws at once, naming both the property and the key. A
                    // repeated key simply overwrites the value read earlier.
                    0 -> authorization = authorizationAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("authorization", "authorization", reader)
                    1 -> account = authAccountAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("account", "account", reader)
                    2 -> appConfigurations = appConfigurationsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("appConfigurations", "app_configurations",
                                    reader)
                    -1 -> {
                      // Unknown name, skip it.
                      reader.skipName()
                      reader.skipValue()
                    }
                }
              }
        reader.endObject()
        // A key that never appeared leaves its local null. The first such field in argument order
        // is the one reported as missing.
        return Restore(
                authorization = authorization ?: throw Util.missingProperty("authorization",
                        "authorization", reader),
                account = account ?: throw Util.missingProperty("account", "account", reader),
                appConfigurations = appConfigurations ?: throw
                        Util.missingProperty("appConfigurations", "app_configurations", reader)
              )
    }

    override fun toJson(writer: JsonWriter, value: Restore?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("authorization")
        authorizationAdapter.toJson(writer, value.authorization)
        writer.name("account")
        authAccountAdapter.toJson(writer, value.account)
        writer.name("app_configurations")
        appConfigurationsAdapter.toJson(writer, value.appConfigurations)
        writer.endObject()
    }
}
