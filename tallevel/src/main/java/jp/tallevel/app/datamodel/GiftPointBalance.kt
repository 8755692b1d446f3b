/*
 * Immutable gift point balance, an amount with its unit, which Moshi converts through
 * GiftPointBalanceJsonAdapter and which can travel in a Parcel.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class GiftPointBalance(
        val amount: Int,
        val unit: String
) : DataModel, Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes amount and then unit; createFromParcel reads them back in this same order, so the two
     * must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.amount)
        parcel.writeString(this.unit)
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftPointBalance> = object : Parcelable.Creator<GiftPointBalance> {
            // The unit is a non-null String when writeToParcel writes it, so the assertion holds
            // for parcels made by this class.
            override fun createFromParcel(parcel: Parcel): GiftPointBalance = GiftPointBalance(parcel.readInt(), parcel.readString()!!)
            override fun newArray(size: Int): Array<GiftPointBalance?> = arrayOfNulls(size)
        }
    }
}
