/*
 * Checks that WalkThroughActivity is built with the theme its manifest gives it and inflates its
 * layout from resources. The theme's colorAccent is resolved and compared with the app's main
 * color, and two views of the walkthrough layout are looked up by id.
 */
package jp.tallevel.app

import android.util.TypedValue
import android.widget.Button
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import jp.tallevel.walkthrough.kotlin.ui.view.PageIndicatorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An activity of the app starts with its manifest theme and a layout from res/. */
@RunWith(RobolectricTestRunner::class)
class ManifestResourcesTest {
    @Test
    fun activityLoadsThemeAndLayout() {
        val activity = Robolectric.buildActivity(WalkThroughActivity::class.java).setup().get()
        // resolveAttribute with true follows references, so accent.data holds the final color
        // value and not a resource id.
        val accent = TypedValue().also { activity.theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, it, true) }
        assertEquals(activity.getColor(R.color.app_main_color), accent.data)
        assertNotNull(activity.findViewById<Button>(R.id.nextButton))
        assertNotNull(activity.findViewById<PageIndicatorView>(R.id.pagerIndicator))
    }
}
