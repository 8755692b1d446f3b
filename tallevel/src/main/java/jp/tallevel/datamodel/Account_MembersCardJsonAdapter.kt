/*
 * Converts a JSON object to and from Account.MembersCard, reading the five snake_case keys into
 * locals and building the object only after the whole object is consumed. Nested LayoutType,
 * Member and Rank values go through adapters taken from Moshi at construction, which are the only
 * state the two methods share.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.membership.domain.model.LayoutType

public class Account_MembersCardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Account.MembersCard>() {
  /**
   * The order of names fixes the indices selectName returns in fromJson: layout_type is 0 and rank
   * is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("layout_type", "name_label",
      "id_label", "member", "rank")

  private val layoutTypeAdapter: JsonAdapter<LayoutType> = moshi.adapter(LayoutType::class.java,
      emptySet(), "layoutType")

  /**
   * One adapter serves both name_label and id_label; the last argument only labels the field in
   * error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nameLabel")

  private val memberAdapter: JsonAdapter<Account.MembersCard.Member> =
      moshi.adapter(Account.MembersCard.Member::class.java, emptySet(), "member")

  private val rankAdapter: JsonAdapter<Account.MembersCard.Rank> =
      moshi.adapter(Account.MembersCard.Rank::class.java, emptySet(), "rank")

  /**
   * Capacity 41 is the exact length of "GeneratedJsonAdapter(Account.MembersCard)": 21 + 19 + 1.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Account.MembersCard").append(')') }

  /**
   * Keys may arrive in any order and a repeated key overwrites the earlier value. An explicit JSON
   * null throws at once through unexpectedNull, while an absent key throws after endObject through
   * missingProperty.
   */
  public override fun fromJson(reader: JsonReader): Account.MembersCard {
    var layoutType: LayoutType? = null
    var nameLabel: String? = null
    var idLabel: String? = null
    var member: Account.MembersCard.Member? = null
    var rank: Account.MembersCard.Rank? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            layoutType = layoutTypeAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("layoutType", "layout_type", reader)
        }
        1 -> {
            nameLabel = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("nameLabel", "name_label", reader)
        }
        2 -> {
            idLabel = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("idLabel", "id_label", reader)
        }
        3 -> {
            member = memberAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("member", "member", reader)
        }
        4 -> {
            rank = rankAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("rank", "rank", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Both calls are needed: skipName consumes the key and skipValue the whole value,
            // nested objects included, so the loop resumes at the next key.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in argument order, so when several keys are absent the error names
    // layoutType first.
    return Account.MembersCard(
        layoutType = layoutType ?: throw Util.missingProperty("layoutType", "layout_type", reader),
        nameLabel = nameLabel ?: throw Util.missingProperty("nameLabel", "name_label", reader),
        idLabel = idLabel ?: throw Util.missingProperty("idLabel", "id_label", reader),
        member = member ?: throw Util.missingProperty("member", "member", reader),
        rank = rank ?: throw Util.missingProperty("rank", "rank", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Account.MembersCard?) {
    // A null value is rejected rather than written as JSON null; nullSafe() wraps this adapter for
    // nullable use.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("layout_type")
    layoutTypeAdapter.toJson(writer, value.layoutType)
    writer.name("name_label")
    stringAdapter.toJson(writer, value.nameLabel)
    writer.name("id_label")
    stringAdapter.toJson(writer, value.idLabel)
    writer.name("member")
    memberAdapter.toJson(writer, value.member)
    writer.name("rank")
    rankAdapter.toJson(writer, value.rank)
    writer.endObject()
  }
}
