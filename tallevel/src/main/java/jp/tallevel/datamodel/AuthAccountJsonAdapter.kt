/*
 * Maps AuthAccount to and from a JSON object with the keys status, code and pin. status goes
 * through an AccountStatus adapter from Moshi and must be present and non-null. code and pin share
 * one nullable String adapter and stay null when their keys are absent or hold null. fromJson
 * gathers values in any key order and, after endObject, checks only status. toJson writes all
 * three keys in the fixed order status, code, pin.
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
public class AuthAccountJsonAdapter(moshi: Moshi) : JsonAdapter<AuthAccount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "code", "pin")

  private val accountStatusAdapter: JsonAdapter<@JvmSuppressWildcards AccountStatus> = moshi.adapter(
        AccountStatus::class.java, emptySet(), "status")

  /**
   * One nullable adapter serves both code and pin, and it returns null for a JSON null instead of
   * throwing.
   */
  private val nullableStringAdapter: JsonAdapter<@JvmSuppressWildcards String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  public override fun toString(): String {
    // 33 = 21 + 11 + 1, the exact length of the returned text.
    val stringBuilder = StringBuilder(33)
    stringBuilder.append("GeneratedJsonAdapter(").append("AuthAccount").append(')')
    return stringBuilder.toString()
  }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): AuthAccount {
    var status: AccountStatus? = null
    var code: String? = null
    var pin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = accountStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
        }
        1 -> {
          // There is no null check, so {"status":...,"code":null} yields code = null, the same as
          // omitting the key.
          code = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          pin = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only status can make construction fail, while code and pin pass through as read.
    return AuthAccount(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        code = code,
        pin = pin
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: AuthAccount?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    accountStatusAdapter.toJson(writer, value_.status)
    writer.name("code")
    // A null code or pin is still handed to the writer after its name, and the writer's
    // null-serialization setting decides what appears in the output.
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("pin")
    nullableStringAdapter.toJson(writer, value_.pin)
    writer.endObject()
  }
}
