/*
 * Converts AccountCore to and from a JSON object with the keys membersCard, point and account,
 * reading and writing each value through a nested Moshi adapter. fromJson fills three locals while
 * walking the keys, skips unknown keys, and builds the object only after endObject. toJson always
 * writes all three keys in that order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountCoreJsonAdapter(moshi: Moshi) : JsonAdapter<AccountCore>() {
    /**
     * selectName returns 0, 1 and 2 in this key order, which matches the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("membersCard", "point", "account")

    private val membersCardAdapter: JsonAdapter<Account.MembersCard> =
        moshi.adapter(Account.MembersCard::class.java, emptySet(), "membersCard")

    private val nullablePointAdapter: JsonAdapter<Account.Point?> =
        moshi.adapter(Account.Point::class.java, emptySet(), "point")

    private val authAccountAdapter: JsonAdapter<AuthAccount> =
        moshi.adapter(AuthAccount::class.java, emptySet(), "account")

    /**
     * The capacity 33 is the exact length of GeneratedJsonAdapter(AccountCore): 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("AccountCore").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountCore {
        var membersCard: Account.MembersCard? = null
        var point: Account.Point? = null
        var account: AuthAccount? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for membersCard or account throws unexpectedNull at once, while
                // a null point is simply kept.
                0 -> membersCard = membersCardAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("membersCard", "membersCard", reader)
                1 -> point = nullablePointAdapter.fromJson(reader)
                2 -> account = authAccountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("account", "account", reader)
                -1 -> {
                    // 未知のキーは読み飛ばす
                    reader.skipName()
                    // selectName returns -1 for a key not in options, so the name and its whole
                    // value are skipped and reading continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws missingProperty, while a missing point gives
        // null. For example, {"membersCard":{…},"account":{…}} yields AccountCore(card, null,
        // account). If a key repeats, the last value wins.
        return AccountCore(
            membersCard ?: throw Util.missingProperty("membersCard", "membersCard", reader),
            point,
            account ?: throw Util.missingProperty("account", "account", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AccountCore?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("membersCard")
        membersCardAdapter.toJson(writer, value.membersCard)
        writer.name("point")
        nullablePointAdapter.toJson(writer, value.point)
        writer.name("account")
        authAccountAdapter.toJson(writer, value.account)
        writer.endObject()
    }
}
