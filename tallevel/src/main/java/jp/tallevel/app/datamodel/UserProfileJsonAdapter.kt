/*
 * Converts a UserProfile to and from a JSON object with five snake_case keys. Reading picks each
 * property by the key's index in the options table. Writing emits all five names in a fixed order.
 * Two nested adapters are shared: one for nullable ints, used for the three date parts, and one
 * for nullable strings, used for prefectures and gender.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfile>() {
    /**
     * Indexes 0 to 4 follow this order and must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("birth_year", "birth_month", "birth_date", "prefectures", "gender")
    /**
     * javaObjectType asks Moshi for the boxed Integer type rather than primitive int; the one
     * adapter serves birtYear, birthMonth and birthDay.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "birtYear")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "prefectures")

    override fun toString(): String {
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(").append("UserProfile").append(')')
        return sb.toString()
    }

    /**
     * Absent keys leave their property null, unknown keys are skipped with their values, and a
     * repeated key keeps its last value; {"birth_date":7,"gender":"f"} yields birthDay 7, gender
     * "f" and the rest null.
     */
    override fun fromJson(`in`: JsonReader): UserProfile {
        `in`.beginObject()
        var birtYear: Int? = null
        var birthMonth: Int? = null
        var birthDay: Int? = null
        var prefectures: String? = null
        var gender: String? = null
        while (`in`.hasNext()) {
            when (`in`.selectName(options)) {
                -1 -> {
                    `in`.skipName()
                    `in`.skipValue()
                }
                0 -> birtYear = nullableIntAdapter.fromJson(`in`)
                1 -> birthMonth = nullableIntAdapter.fromJson(`in`)
                2 -> birthDay = nullableIntAdapter.fromJson(`in`)
                3 -> prefectures = nullableStringAdapter.fromJson(`in`)
                4 -> gender = nullableStringAdapter.fromJson(`in`)
            }
        }
        `in`.endObject()
        return UserProfile(birtYear, birthMonth, birthDay, prefectures, gender)
    }

    /**
     * A null profile throws, so callers needing JSON null must use nullSafe().
     */
    override fun toJson(out: JsonWriter, value_: UserProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        out.beginObject()
        out.name("birth_year")
        nullableIntAdapter.toJson(out, value_.birtYear)
        out.name("birth_month")
        nullableIntAdapter.toJson(out, value_.birthMonth)
        out.name("birth_date")
        nullableIntAdapter.toJson(out, value_.birthDay)
        out.name("prefectures")
        nullableStringAdapter.toJson(out, value_.prefectures)
        out.name("gender")
        nullableStringAdapter.toJson(out, value_.gender)
        out.endObject()
    }
}
