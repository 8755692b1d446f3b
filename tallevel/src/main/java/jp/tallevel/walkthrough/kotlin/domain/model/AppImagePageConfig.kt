/*
 * Wraps an image page for the walkthrough and parcels nothing but the page's own fields, which it
 * reads back through PageImageItem's creator.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.walkthrough.kotlin.ui.appimage.AppImageFullscreenFragment

/**
 * An image page.
 */
data class AppImagePageConfig(override val page: PageImageItem) : WalkThroughPageConfig {
    /**
     * Each call builds a new fullscreen fragment from a fresh fullscreen page config.
     */
    override fun create(): Fragment = AppImageFullscreenFragment.newInstance(AppImageFullscreenPageConfig(page))

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        page.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<AppImagePageConfig> {
        override fun createFromParcel(parcel: Parcel) = AppImagePageConfig(PageImageItem.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<AppImagePageConfig?> = arrayOfNulls(size)
    }
}
