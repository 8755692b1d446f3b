/*
 * Maps Account.MembersCard.Rank to and from a JSON object with code, name, card_image and
 * text_color_type. As in the other adapters, fromJson collects values in any key order, then
 * requires every key except name, which may be absent or null. The card image becomes a Uri and
 * the text colour a MembershipTextColorType through adapters taken from Moshi when this adapter is
 * built, so their accepted formats are set there.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.membership.domain.model.MembershipTextColorType

public class Account_MembersCard_RankJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Account.MembersCard.Rank>() {
  /**
   * selectName returns 0 for code through 3 for text_color_type; the when in fromJson relies on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "card_image",
      "text_color_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * Requested with the same String type as stringAdapter; only its nullable Kotlin type lets name
   * keep a null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "cardImage")

  private val membershipTextColorTypeAdapter: JsonAdapter<MembershipTextColorType> =
      moshi.adapter(MembershipTextColorType::class.java, emptySet(), "textColorType")

  /**
   * 46 is 21 for the prefix, 24 for "Account.MembersCard.Rank" and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Account.MembersCard.Rank").append(')') }

  public override fun fromJson(reader: JsonReader): Account.MembersCard.Rank {
    var code: String? = null
    var name: String? = null
    var cardImage: Uri? = null
    var textColorType: MembershipTextColorType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws immediately; an absent code is caught only after the loop.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        // name is the only field without a null check, so it stays null when absent.
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> {
            cardImage = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardImage",
                "card_image", reader)
        }
        // If the enum's adapter yields null for a value, that is reported here as an unexpected
        // null.
        3 -> {
            textColorType = membershipTextColorTypeAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("textColorType", "text_color_type", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Unknown keys are skipped whole, so extra fields in the JSON do not fail parsing.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so with code and card_image both absent the error names code.
    return Account.MembersCard.Rank(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        name = name,
        cardImage = cardImage ?: throw Util.missingProperty("cardImage", "card_image", reader),
        textColorType = textColorType ?: throw Util.missingProperty("textColorType",
            "text_color_type", reader)
    )
  }

  /**
   * All four keys are written every time, in the fixed order code, name, card_image,
   * text_color_type.
   */
  public override fun toJson(writer: JsonWriter, value: Account.MembersCard.Rank?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("card_image")
    uriAdapter.toJson(writer, value.cardImage)
    writer.name("text_color_type")
    membershipTextColorTypeAdapter.toJson(writer, value.textColorType)
    writer.endObject()
  }
}
