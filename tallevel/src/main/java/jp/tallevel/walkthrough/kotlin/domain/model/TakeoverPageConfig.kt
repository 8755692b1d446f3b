/*
 * Describes one walkthrough page that builds a TakeoverFragment from itself. It carries the page
 * item, a terms Uri and an upside-down flag, and it is written to and read from a Parcel by hand.
 * The write order and the read order in Creator must match field for field.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.app.walkthrough.ui.takeover.TakeoverFragment

public data class TakeoverPageConfig (
        override val page: PageItem,
        val termsUri: Uri,
        val upsideDown: Boolean = false
) : WalkThroughPageConfig, Parcelable {

    override fun create(): Fragment {
        return TakeoverFragment.newInstance(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes page, then termsUri, then upsideDown, in the same order createFromParcel reads them
     * back.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        page.writeToParcel(parcel, 0)
        parcel.writeParcelable(termsUri, i)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0 and read back as true
        // for any nonzero int.
        parcel.writeInt(if (upsideDown) 1 else 0)
    }

    class Creator : Parcelable.Creator<TakeoverPageConfig> {
        /**
         * The !! after readParcelable throws if a null Uri was read.
         */
        override fun createFromParcel(parcel: Parcel): TakeoverPageConfig {
            return TakeoverPageConfig(
                    PageItem.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<Uri>(TakeoverPageConfig::class.java.classLoader)!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(i: Int): Array<TakeoverPageConfig?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TakeoverPageConfig> = Creator()
    }
}
