/*
 * Holds a list of Sso entries for Moshi decoding and for passing through an Android Parcel. In the
 * parcel, the list is stored as a count followed by each Sso's own parcel data, and CREATOR reads
 * them back in that same order.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class SsoTokens(
    val sso: List<Sso>
): DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SsoTokens> {
            // Reads the count that writeToParcel wrote, then that many Sso records; a count of 0
            // gives an empty list.
            override fun createFromParcel(parcel: Parcel): SsoTokens {
                return SsoTokens(mutableListOf<Sso>().apply {
                    val tempLength = parcel.readInt()
                    for (i in 0 until tempLength) {
                        add(Sso.CREATOR.createFromParcel(parcel))
                    }
                })
            }

            override fun newArray(i: Int): Array<SsoTokens?> {
                return arrayOfNulls(i)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags value i is passed unchanged to every element.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        val tempList = sso
        parcel.writeInt(tempList.size)
        tempList.forEach {
            it.writeToParcel(parcel, i)
        }
    }
}
