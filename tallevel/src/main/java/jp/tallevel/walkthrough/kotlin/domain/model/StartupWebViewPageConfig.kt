/*
 * Wraps a WebViewPageItem as a walkthrough page whose create() returns a StartUpWebViewFragment
 * built from this config. The Parcel holds only the item's fields, written by the item itself and
 * read back by WebViewPageItem.CREATOR, so the config adds no bytes of its own.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.app.walkthrough.ui.startupselect.webview.StartUpWebViewFragment

data class StartupWebViewPageConfig(override val page: WebViewPageItem) : WalkThroughPageConfig, Parcelable {

    override fun create(): Fragment {
        return StartUpWebViewFragment.newInstance(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        page.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<StartupWebViewPageConfig> {
        override fun createFromParcel(parcel: Parcel): StartupWebViewPageConfig {
            return StartupWebViewPageConfig(WebViewPageItem.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<StartupWebViewPageConfig?> {
            return arrayOfNulls(size)
        }
    }
}
