/*
 * Holds birth year, month and day plus prefecture and gender strings. It maps to snake_case JSON
 * keys, with JSON birth_date filling birthDay. It also flattens itself into a Parcel. Each
 * nullable Int is written as a 0/1 presence marker, followed by the value only when the marker is
 * 1. The two strings are written directly, and createFromParcel reads everything back in exactly
 * the order writeToParcel writes it.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class UserProfile(
    @Json(name = "birth_year")
    val birtYear: Int?,
    @Json(name = "birth_month")
    val birthMonth: Int?,
    @Json(name = "birth_date")
    val birthDay: Int?,
    @Json(name = "prefectures")
    val prefectures: String?,
    @Json(name = "gender")
    val gender: String?
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfile> {
            // Kotlin evaluates arguments left to right, so each marker is read before its value;
            // for example the ints 1, 1990, 0, 1, 5 give birtYear 1990, birthMonth null and
            // birthDay 5.
            override fun createFromParcel(parcel: Parcel): UserProfile {
                return UserProfile(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(i: Int): Array<UserProfile?> {
                return arrayOfNulls(i)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must stay in step with createFromParcel; adding or moving a property
     * means changing both.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        if (birtYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(birtYear)
        }

        if (birthMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(birthMonth)
        }

        if (birthDay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(birthDay)
        }

        parcel.writeString(prefectures)
        parcel.writeString(gender)
    }
}
