/*
 * Describes a walkthrough page whose create() builds a StartupSelectFragment from this config, and
 * lets the config travel through a Parcel. It stores nothing of its own in the Parcel.
 * writeToParcel hands the Parcel to page, and CREATOR rebuilds page with PageItem.CREATOR.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.app.walkthrough.ui.startupselect.StartupSelectFragment

data class StartupSelectPageConfig(override val page: PageItem) : WalkThroughPageConfig, Parcelable {

    override fun create(): Fragment {
        return StartupSelectFragment.newInstance(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No type marker is written, so only this class's CREATOR can read the data back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        page.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<StartupSelectPageConfig> {
        override fun createFromParcel(parcel: Parcel): StartupSelectPageConfig {
            return StartupSelectPageConfig(
                PageItem.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<StartupSelectPageConfig?> {
            return arrayOfNulls(size)
        }
    }
}
