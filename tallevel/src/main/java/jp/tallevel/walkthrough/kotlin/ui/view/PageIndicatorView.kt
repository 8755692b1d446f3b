/*
 * Draws one 8 dp round dot per page and colours the selected one; setup rebuilds all the dots and
 * selects the first.
 */
package jp.tallevel.walkthrough.kotlin.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.tallevel.app.R

/**
 * The walkthrough's page dots: one per image page, the current one in the accent colour.
 */
class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var currentIndex = 0
        private set

    fun setup(count: Int) {
        removeAllViews()
        // 8 dp in pixels: at a density of 3.0 this is 24 px, with margins of 12 px on each side.
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        onIndicatorPageChanged(0)
    }

    /**
     * An index outside 0 until count leaves every dot in the indicator colour, while currentIndex
     * still records it.
     */
    fun onIndicatorPageChanged(index: Int) {
        currentIndex = index
        for (i in 0 until childCount) {
            val color = if (i == index) R.color.app_main_color else R.color.app_indicator_color
            // Each call builds a new drawable for every dot instead of recolouring the old ones.
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, color))
            }
        }
    }
}
