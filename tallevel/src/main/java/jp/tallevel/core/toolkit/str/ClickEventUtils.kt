package jp.tallevel.core.toolkit.str

import android.view.View
import jp.tallevel.util.setOnDebounceClickListener

/**
 * Click listeners that ignore a second tap coming right after the first.
 */
object ClickEventUtils {
    fun setViewOnClickListener(view: View, listener: (View) -> Unit) {
        view.setOnDebounceClickListener(listener = listener)
    }
}
