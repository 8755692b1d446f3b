package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.app.walkthrough.ui.startupselect.webview.StartUpWebViewFragment

/**
 * The terms of use, a web page that must be read through: the pager is not swiped past it.
 */
data class TermsPageConfig(override val page: WebViewPageItem) : WalkThroughPageConfig {
    override fun create(): Fragment = StartUpWebViewFragment.newInstance(StartupWebViewPageConfig(page))

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        page.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<TermsPageConfig> {
        override fun createFromParcel(parcel: Parcel) = TermsPageConfig(WebViewPageItem.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<TermsPageConfig?> = arrayOfNulls(size)
    }
}
