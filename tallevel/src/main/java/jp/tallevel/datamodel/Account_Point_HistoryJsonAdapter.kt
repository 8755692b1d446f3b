/*
 * Reads and writes Account.Point.History as a JSON object with the keys url and label. The url
 * value goes through a Uri adapter and the label through a String adapter, and both adapters are
 * taken from the Moshi instance at construction. fromJson reads the keys in any order, keeps each
 * value in a local until endObject, then builds the object. toJson writes the two keys in a fixed
 * order. Both properties are required, so a null value or an absent key ends in an exception
 * rather than a default.
 */
package jp.tallevel.datamodel

import android.net.Uri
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
public class Account_Point_HistoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<Account.Point.History>() {
  /**
   * Index order must match the when branches in fromJson: url selects 0 and label selects 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "label")

  private val uriAdapter: JsonAdapter<@JvmSuppressWildcards Uri> = moshi.adapter(
    Uri::class.java, emptySet(), "url")

  private val stringAdapter: JsonAdapter<@JvmSuppressWildcards String> = moshi.adapter(String::class.java,
      emptySet(), "label")

  public override fun toString(): String {
    // Capacity 43 is the exact length of the result: 21 characters of prefix, 21 of the type name
    // and one closing parenthesis.
    val stringBuilder = StringBuilder(43)
    stringBuilder.append("GeneratedJsonAdapter(").append("Account.Point.History").append(')')
    return stringBuilder.toString()
  }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): Account.Point.History {
    var url: Uri? = null
    var label: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected at once, and a repeated url key overwrites the
          // earlier value.
          url = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader on the next key, so
          // unrecognised fields are ignored instead of breaking the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after endObject, so a missing key is reported once the whole object
    // has been consumed.
    return Account.Point.History(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader)
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: Account.Point.History?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    uriAdapter.toJson(writer, value_.url)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.endObject()
  }
}
