/*
 * Reads and writes Authorization as a JSON object with the keys access_token, expires_in and
 * token_type. The two string fields share one non-null String adapter and are required. expires_in
 * uses a boxed Long adapter, so a missing or null value becomes null instead of failing. fromJson
 * scans keys in any order, stores each in a local and constructs the object after endObject.
 * toJson emits the three keys in the same order as the options table.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("DEPRECATION", "unused", "BooleanMethodIsAlwaysInverted", "FunctionName",
      "ConvertSecondaryConstructorToPrimary", "UFT8Safe", "UNUSED_PARAMETER",
      "RedundantVisibilityModifier", "RedundantExplicitType", "LocalVariableName", "PropertyName",
      "RemoveExplicitTypeArguments", "GrazieInspection", "SpellCheckingInspection",
      "DEPRECATED_IDENTITY_EQUALS", "PrivatePropertyName", "PrivateMember", "PrivateClassMember")
// ktlint-disable
public class AuthorizationJsonAdapter(moshi: Moshi) : JsonAdapter<Authorization>() {
  /**
   * Indices 0, 1 and 2 correspond to the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token",
      "expires_in", "token_type")

  private val stringAdapter: JsonAdapter<@JvmSuppressWildcards String> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  /**
   * javaObjectType asks for java.lang.Long rather than the primitive long, which lets the adapter
   * return null.
   */
  private val nullableLongAdapter: JsonAdapter<@JvmSuppressWildcards Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "expiresIn")

  public override fun toString(): String {
    // 35 = 21 + 13 for Authorization + 1.
    val stringBuilder = StringBuilder(35)
    stringBuilder.append("GeneratedJsonAdapter(").append("Authorization").append(')')
    return stringBuilder.toString()
  }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): Authorization {
    var accessToken: String? = null
    var expiresIn: Long? = null
    var tokenType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
              "access_token", reader)
        }
        1 -> {
          // This accepts null, so {"access_token":"a","token_type":"b"} parses with expiresIn =
          // null.
          expiresIn = nullableLongAdapter.fromJson(reader)
        }
        2 -> {
          // This uses the same adapter as access_token, and an explicit null fails here with
          // token_type in the message.
          tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
              "token_type", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys and their values are discarded so that the loop can continue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing access_token is reported before a missing token_type, because the named arguments
    // are evaluated in order.
    return Authorization(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        expiresIn = expiresIn,
        tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader)
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: Authorization?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("expires_in")
    // A null expiresIn is passed to the writer as is, and the writer's null handling decides
    // whether expires_in appears.
    nullableLongAdapter.toJson(writer, value_.expiresIn)
    writer.name("token_type")
    stringAdapter.toJson(writer, value_.tokenType)
    writer.endObject()
  }
}
