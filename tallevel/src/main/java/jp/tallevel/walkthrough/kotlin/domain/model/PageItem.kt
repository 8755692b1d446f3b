/*
 * Parcels the button's fields inline, then the page view, then the title, and reads them back in
 * that same order.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.co.lanches.engagementanalytics.ScreenView

/**
 * A page with a button, a page view and a title and nothing else.
 */
data class PageItem(
    override val buttonItem: ButtonItem,
    override val screenView: ScreenView? = null,
    override val title: String? = null
) : Page, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The button is written without a class name ahead of it, so ButtonItem.CREATOR reads its
        // fields directly.
        buttonItem.writeToParcel(parcel, flags)
        parcel.writeParcelable(screenView, flags)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<PageItem> {
        /**
         * The class loader lets the page view's class be found when unparcelling.
         */
        override fun createFromParcel(parcel: Parcel) = PageItem(
            ButtonItem.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(PageItem::class.java.classLoader),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PageItem?> = arrayOfNulls(size)
    }
}
