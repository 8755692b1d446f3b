/*
 * Holds one app id that Moshi maps from the JSON field app_id and that a Parcel carries as a
 * single string, written by writeToParcel and read back by Creator.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class SeimsUuid(
    @Json(name = "app_id") val appId: String
) : DataModel, Parcelable {

    class Creator : Parcelable.Creator<SeimsUuid> {
        override fun createFromParcel(parcel: Parcel): SeimsUuid {
            // Throws if the parcel string read here is null.
            return SeimsUuid(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SeimsUuid?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeimsUuid> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
    }
}
