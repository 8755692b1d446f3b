/*
 * An image page's drawable resource, button, page view and title, parcelled field by field in
 * declaration order.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.co.lanches.engagementanalytics.ScreenView

/**
 * A page that shows one image.
 */
data class PageImageItem(
    val imageRes: Int,
    override val buttonItem: ButtonItem,
    override val screenView: ScreenView?,
    override val title: String? = null
) : Page, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order matters: createFromParcel reads the int, then the button's fields, then the page
        // view, then the title; any other order misreads every later field.
        parcel.writeInt(imageRes)
        buttonItem.writeToParcel(parcel, flags)
        // A null page view is written as a null parcelable and read back as null.
        parcel.writeParcelable(screenView, flags)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<PageImageItem> {
        override fun createFromParcel(parcel: Parcel) = PageImageItem(
            parcel.readInt(),
            ButtonItem.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(PageImageItem::class.java.classLoader),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PageImageItem?> = arrayOfNulls(size)
    }
}
