/*
 * Keeps one fragment per tab module in a single container. Each fragment is added the first time
 * its tab is selected and is afterwards only shown or hidden, so a tab's fragment and its state
 * stay alive while other tabs are selected. Fragments are found again by a tag built from the
 * module's menuItemId.
 */
package jp.tallevel.core.ui.kotlin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.TabModule

/**
 * Keeps one fragment per tab in the container and shows the selected one.
 */
class TabFragmentManager(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    val modules: List<TabModule>
) {
    var currentModule: TabModule? = null
        private set

    val currentFragment: Fragment?
        get() = currentModule?.let { fragmentManager.findFragmentByTag(tag(it)) }

    private var tabSelectedListener: ((TabModule) -> Unit)? = null

    fun setTabSelectedListener(listener: (TabModule) -> Unit) {
        tabSelectedListener = listener
    }

    fun findModule(menuItemId: Int): TabModule? = modules.firstOrNull { it.menuItemId == menuItemId }

    /**
     * The argument is matched with ===, so it must be the same instance as an entry of modules.
     * Any other module gets no fragment added, while every existing tab fragment is hidden.
     * commitNow applies the change before currentModule is set and the listener runs, so
     * currentFragment already finds the new fragment.
     */
    fun select(module: TabModule) {
        val transaction = fragmentManager.beginTransaction()
        modules.forEach { other ->
            val fragment = fragmentManager.findFragmentByTag(tag(other))
            if (other === module) {
                if (fragment == null) transaction.add(containerId, module.createFragment(), tag(module)) else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        transaction.commitNow()
        currentModule = module
        tabSelectedListener?.invoke(module)
    }

    /**
     * Menu item 5 gives "tab_5"; two modules with the same menuItemId would share one fragment.
     */
    private fun tag(module: TabModule) = "tab_" + module.menuItemId
}
