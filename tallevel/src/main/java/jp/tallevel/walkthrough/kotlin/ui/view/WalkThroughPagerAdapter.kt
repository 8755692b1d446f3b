/*
 * A ViewPager2 adapter that builds one fragment per walkthrough page config and tracks the current
 * page. Setting configPos selects the current config and looks up the WalkThroughPage recorded
 * when that position's fragment was created. Regular and full-screen app image pages are counted
 * together, giving a total and a zero-based index for the current one.
 */
package jp.tallevel.walkthrough.kotlin.ui.view

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.tallevel.walkthrough.kotlin.domain.model.AppImageFullscreenPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.AppImagePageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.Page
import jp.tallevel.walkthrough.kotlin.domain.model.TermsPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPage

class WalkThroughPagerAdapter(
    fragmentActivity: FragmentActivity,
    val configList: List<WalkThroughPageConfig>
) : FragmentStateAdapter(fragmentActivity) {
    var currentWalkThroughPage: WalkThroughPage? = null
        private set

    /**
     * -1 means nothing is selected. Setting it refreshes currentWalkThroughPage, which stays null
     * if that position's fragment hasn't been created yet or isn't a WalkThroughPage.
     */
    var configPos: Int = -1
        set(newConfigPos) {
            field = newConfigPos
            currentWalkThroughPage = findWalkThroughPageByPosition(newConfigPos)
        }

    val currentPage: Page?
        get() = currentConfig?.page

    private val pages = SparseArray<WalkThroughPage>()

    val appImageCount: Int
        get() = configList.filterIsInstance<AppImagePageConfig>().size +
                configList.filterIsInstance<AppImageFullscreenPageConfig>().size

    /**
     * Counts the app image configs before configPos. For example, configs [Terms, AppImage,
     * Fullscreen] with configPos 2 give 1; a current page that isn't an app image gives null.
     */
    val currentAppImageIndex: Int?
        get() = if (currentConfig is AppImagePageConfig || currentConfig is AppImageFullscreenPageConfig) {
            configList
                .subList(0, configPos)
                .count { it is AppImagePageConfig || it is AppImageFullscreenPageConfig }
        } else {
            null
        }

    private val currentConfig: WalkThroughPageConfig?
        get() = if (configPos in configList.indices) {
            configList[configPos]
        } else {
            null
        }

    fun getPageConfigIndex(pageConfig: WalkThroughPageConfig): Int? {
        // indexOf matches by equals and returns the first match, so -1 (not found) becomes null.
        return configList.indexOf(pageConfig).takeIf { it >= 0 }
    }

    /**
     * The fragment is stored by position for findWalkThroughPageByPosition; a fragment that isn't
     * a WalkThroughPage is stored as null.
     */
    override fun createFragment(position: Int): Fragment {
        return configList[position].create().apply {
            pages.put(position, this as? WalkThroughPage)
        }
    }

    override fun getItemCount(): Int {
        return configList.size
    }

    fun findWalkThroughPageByPosition(pos: Int): WalkThroughPage? {
        // Out-of-range positions, including the initial -1, return null instead of reading the
        // array.
        return if (0 <= pos && pos < itemCount) {
            pages.get(pos)
        } else {
            null
        }
    }

    fun isTermPage(position: Int): Boolean {
        // No range check here, so a position outside configList throws IndexOutOfBoundsException.
        return configList[position] is TermsPageConfig
    }

    fun isLastWalkThroughPage(position: Int): Boolean {
        return position == itemCount - 1
    }
}
