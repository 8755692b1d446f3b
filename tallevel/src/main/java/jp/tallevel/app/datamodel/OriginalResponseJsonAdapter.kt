/*
 * Converts an OriginalResponse to and from a JSON object with the keys token, gift_point_balance
 * and user_profile. Each value is handed to a nested adapter obtained from the Moshi instance in
 * the constructor. Reading matches keys through a fixed options table. Writing always emits the
 * three names in one set order.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OriginalResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OriginalResponse>() {
    /**
     * The position of each name here is the index selectName returns in fromJson (token 0,
     * gift_point_balance 1, user_profile 2), so reordering this list means renumbering the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "gift_point_balance", "user_profile")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")
    private val nullableGiftPointBalanceAdapter: JsonAdapter<GiftPointBalance?> = moshi.adapter(GiftPointBalance::class.java, emptySet(), "giftPointBalance")
    private val nullableUserProfileAdapter: JsonAdapter<UserProfile?> = moshi.adapter(UserProfile::class.java, emptySet(), "userProfile")

    override fun toString(): String {
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("OriginalResponse").append(')')
        return sb.toString()
    }

    /**
     * Keys missing from the JSON leave their property null, unknown keys are skipped along with
     * their values, and a repeated key keeps its last value; for example {"token":"a","x":1}
     * yields token "a" with the other two properties null.
     */
    override fun fromJson(`in`: JsonReader): OriginalResponse {
        `in`.beginObject()
        var token: String? = null
        var giftPointBalance: GiftPointBalance? = null
        var userProfile: UserProfile? = null
        while (`in`.hasNext()) {
            when (`in`.selectName(options)) {
                -1 -> {
                    `in`.skipName()
                    `in`.skipValue()
                }
                0 -> token = nullableStringAdapter.fromJson(`in`)
                1 -> giftPointBalance = nullableGiftPointBalanceAdapter.fromJson(`in`)
                2 -> userProfile = nullableUserProfileAdapter.fromJson(`in`)
            }
        }
        `in`.endObject()
        return OriginalResponse(token, giftPointBalance, userProfile)
    }

    /**
     * A null object throws instead of writing JSON null; whether null properties appear in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(out: JsonWriter, value_: OriginalResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        out.beginObject()
        out.name("token")
        nullableStringAdapter.toJson(out, value_.token)
        out.name("gift_point_balance")
        nullableGiftPointBalanceAdapter.toJson(out, value_.giftPointBalance)
        out.name("user_profile")
        nullableUserProfileAdapter.toJson(out, value_.userProfile)
        out.endObject()
    }
}
