/*
 * Carries the data for a web view walkthrough page: a button, an optional screen view, a URL and
 * an optional title. It flattens these into a Parcel and rebuilds them in the same order.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.co.lanches.engagementanalytics.ScreenView

data class WebViewPageItem(
    override val buttonItem: ButtonItem,
    override val screenView: ScreenView?,
    override val url:String,
    override val title: String? = null
) : Parcelable, WenViewPage {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in the order that createFromParcel reads them, so any change must be
     * made in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        buttonItem.writeToParcel(parcel, flags)
        parcel.writeParcelable(screenView, flags)
        parcel.writeString(url)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<WebViewPageItem> {
        override fun createFromParcel(parcel: Parcel): WebViewPageItem {
            // url is non-null in the constructor, so it is never written as null, and the !! holds
            // for any parcel this class wrote.
            return WebViewPageItem(
                ButtonItem.CREATOR.createFromParcel(
                    parcel
                ), parcel.readParcelable<ScreenView>(WebViewPageItem::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WebViewPageItem?> {
            return arrayOfNulls(size)
        }
    }
}
