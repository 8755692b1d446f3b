/*
 * Maps JSON objects with the snake_case keys "gender", "birth_date", "nickname" and "address" to
 * the camelCase properties of Profile, and back. gender and address are required and non-null,
 * while birth_date and nickname may be missing or null. fromJson accepts the keys in any order,
 * skips unknown keys and checks the required ones after the object closes. toJson always writes
 * the four keys in this order. The JSON form of Date and Profile.Address depends on the adapters
 * the supplied Moshi provides.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

internal class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
    
    /**
     * Positions 0 to 3 in this list are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gender", "birth_date",
            "nickname", "address")

    
    private val genderAdapter: JsonAdapter<Gender> = moshi.adapter<Gender>(Gender::class.java,
            emptySet(), "gender")

    
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java,
            emptySet(), "birthDate")

    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "nickname")

    
    private val addressAdapter: JsonAdapter<Profile.Address> =
            moshi.adapter<Profile.Address>(Profile.Address::class.java, emptySet(), "address")

    override fun fromJson(reader: JsonReader): Profile? {
        var gender: Gender? = null
        var birthDate: Date? = null
        var nickname: String? = null
        var address: Profile.Address? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> gender = this.genderAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("gender", "gender", reader)
                // A missing or null birth_date gives a Profile whose birthDate is null, with no
                // error.
                1 -> birthDate = this.nullableDateAdapter.fromJson(reader)
                2 -> nickname = this.nullableStringAdapter.fromJson(reader)
                // Unlike nickname, an explicit null address throws here. An absent address is
                // caught only after endObject.
                3 -> address = this.addressAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("address", "address", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // gender is checked before address, so input that lacks both reports gender as missing.
        return if (gender != null) {
            if (address != null) {
                Profile(
                    gender = gender,
                    birthDate = birthDate,
                    nickname = nickname,
                    address = address)
            } else {
                throw Util.missingProperty("address", "address", reader)
            }
        } else {
            throw Util.missingProperty("gender", "gender", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gender")
        this.genderAdapter.toJson(writer, value.gender)
        // The written key must match the "birth_date" option that fromJson reads, so a written
        // Profile parses back.
        writer.name("birth_date")
        this.nullableDateAdapter.toJson(writer, value.birthDate)
        writer.name("nickname")
        this.nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("address")
        this.addressAdapter.toJson(writer, value.address)
        writer.endObject()
    }

    /**
     * 29 = 21 for the prefix + 7 for "Profile" + 1 for ')'.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Profile").append(')')
    }
}
