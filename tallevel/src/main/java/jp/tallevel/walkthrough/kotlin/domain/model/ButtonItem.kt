/*
 * A walkthrough button's style and optional title, parcelled as the enum's name followed by the
 * title.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ButtonItem(val type: ButtonType, val title: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<ButtonItem> {
        /**
         * valueOf throws on a name that is not in ButtonType, so the names must match between
         * write and read.
         */
        override fun createFromParcel(parcel: Parcel) = ButtonItem(ButtonType.valueOf(parcel.readString()!!), parcel.readString())

        override fun newArray(size: Int): Array<ButtonItem?> = arrayOfNulls(size)
    }
}
