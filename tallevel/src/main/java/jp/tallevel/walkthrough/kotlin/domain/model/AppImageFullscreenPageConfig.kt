/*
 * Describes a walkthrough page that shows a full-screen image: it holds a PageImageItem and
 * creates an AppImageFullscreenFragment from itself. Parcelling is left to the item. writeToParcel
 * lets the PageImageItem write itself, and CREATOR rebuilds it with PageImageItem.CREATOR and
 * wraps it, so the config adds no fields.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.walkthrough.kotlin.ui.appimage.AppImageFullscreenFragment

data class AppImageFullscreenPageConfig(override val page: PageImageItem) : WalkThroughPageConfig, Parcelable {

    override fun create(): Fragment {
        return AppImageFullscreenFragment.newInstance(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        page.writeToParcel(parcel, flags)
    }

    companion object CREATOR :
        Parcelable.Creator<AppImageFullscreenPageConfig> {
        override fun createFromParcel(parcel: Parcel): AppImageFullscreenPageConfig {
            return AppImageFullscreenPageConfig(
                PageImageItem.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<AppImageFullscreenPageConfig?> {
            return arrayOfNulls(size)
        }
    }
}
