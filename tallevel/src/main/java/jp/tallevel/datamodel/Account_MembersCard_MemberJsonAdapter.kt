/*
 * Reads and writes Account.MembersCard.Member as a JSON object with keys name, code and
 * barcode_image. name is optional, since an absent key and an explicit null both leave it null,
 * while code and barcode_image must be present and non-null. barcode_image is turned into an
 * android Uri by whatever Uri adapter the Moshi instance supplies.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Account_MembersCard_MemberJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Account.MembersCard.Member>() {
  /**
   * Index 0 is name, 1 code and 2 barcode_image, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "code", "barcode_image")

  /**
   * Requested with the same String type as stringAdapter; only its nullable Kotlin type lets
   * fromJson keep a null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(),
      "barcodeImage")

  /**
   * 48 is 21 for "GeneratedJsonAdapter(", 26 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Account.MembersCard.Member").append(')') }

  public override fun fromJson(reader: JsonReader): Account.MembersCard.Member {
    var name: String? = null
    var code: String? = null
    var barcodeImage: Uri? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check here, so {"name": null} and a JSON object without name give the same
        // result.
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> {
            code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                reader)
        }
        2 -> {
            barcodeImage = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barcodeImage",
                "barcode_image", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing code throws before barcodeImage is checked.
    return Account.MembersCard.Member(
        name = name,
        code = code ?: throw Util.missingProperty("code", "code", reader),
        barcodeImage = barcodeImage ?: throw Util.missingProperty("barcodeImage", "barcode_image",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Account.MembersCard.Member?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    // A null name is handed to the writer as JSON null; whether the key then appears follows the
    // writer's null-serialization setting.
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("barcode_image")
    uriAdapter.toJson(writer, value.barcodeImage)
    writer.endObject()
  }
}
