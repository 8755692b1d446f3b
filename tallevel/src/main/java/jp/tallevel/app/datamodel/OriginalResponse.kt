/*
 * Response model that bundles an optional token with an optional gift point balance and user
 * profile, mapped from snake_case JSON keys and able to travel in a Parcel. writeToParcel and
 * CREATOR share one layout: the token string, then for each nested object a 0/1 presence flag
 * followed by that object's own parcel data when the flag is 1.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class OriginalResponse(
        val token: String?,
        @Json(name = "gift_point_balance") var giftPointBalance: GiftPointBalance?,
        @Json(name = "user_profile") var userProfile: UserProfile?
) : DataModel, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.token)
        // The flag lets createFromParcel tell a missing balance from one whose data follows; reads
        // must mirror these writes exactly, or every later field is misread.
        if (giftPointBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            giftPointBalance?.writeToParcel(parcel, flags)
        }
        if (userProfile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userProfile?.writeToParcel(parcel, flags)
        }
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginalResponse> = object : Parcelable.Creator<OriginalResponse> {
            // Kotlin evaluates named arguments in the order they are written, so the token, then
            // the balance flag and data, then the profile flag and data are read in write order.
            override fun createFromParcel(parcel: Parcel): OriginalResponse {
                return OriginalResponse(
                        token = parcel.readString(),
                        giftPointBalance = if (parcel.readInt() == 0) {
                            null
                        } else {
                            GiftPointBalance.CREATOR.createFromParcel(parcel)
                        },
                        userProfile = if (parcel.readInt() == 0) {
                            null
                        } else {
                            UserProfile.CREATOR.createFromParcel(parcel)
                        }
                )
            }
            override fun newArray(size: Int): Array<OriginalResponse?> = arrayOfNulls(size)
        }
    }
}
