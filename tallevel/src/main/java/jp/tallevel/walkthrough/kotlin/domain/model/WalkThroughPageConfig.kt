package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * One entry of the walkthrough: its page and the fragment that shows it.
 */
interface WalkThroughPageConfig : Parcelable {
    val page: Page
    fun create(): Fragment
}
