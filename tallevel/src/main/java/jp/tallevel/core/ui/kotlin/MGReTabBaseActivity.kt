/*
 * initCreateView is not called from here: a subclass calls it once its views exist, and it builds
 * the tab menu and the TabFragmentManager from the application's modules, then shows the first
 * tab. The checked menu item id is saved in onSaveInstanceState. On restore, that saved id wins
 * over the id passed to setInitialSelectedItemId, and setInitialSelectedItemId only has an effect
 * when called before initCreateView.
 */
package jp.tallevel.core.ui.kotlin

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabFragmentClickListener

/**
 * The main screen's base: one bottom-navigation item and one fragment per tab module of the
 * application, switched by the navigation unless [tabFragmentClickListener] keeps the tab.
 */
abstract class MGReTabBaseActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_LOCATION_PERMISSION = 100
        private const val KEY_SELECTED_ITEM_ID = "selected_item_id"
    }

    abstract val bottomNavigationView: BottomNavigationView
    abstract val tabFragmentClickListener: TabFragmentClickListener
    abstract val layoutResourceId: Int
    abstract val containerId: Int

    lateinit var tabFragmentManager: TabFragmentManager
        private set

    val currentFragment
        get() = tabFragmentManager.currentFragment

    private var initialSelectedItemId = 0

    fun setInitialSelectedItemId(itemId: Int) {
        initialSelectedItemId = itemId
    }

    fun initCreateView(savedInstanceState: Bundle?) {
        val modules = MGReBaseApplication.instance.bottomNavigationModules
        tabFragmentManager = TabFragmentManager(supportFragmentManager, containerId, modules)
        // Each module's menu order is its index, so the bar shows the modules in list order.
        modules.forEachIndexed { index, module ->
            bottomNavigationView.menu.add(0, module.menuItemId, index, module.title).setIcon(module.iconResId)
        }
        bottomNavigationView.setOnItemSelectedListener { item ->
            val module = tabFragmentManager.findModule(item.itemId) ?: return@setOnItemSelectedListener false
            // Returning false leaves the current item checked, so the visible tab does not change.
            if (tabFragmentClickListener.isNotMoveTab(module)) {
                tabFragmentClickListener.notMoveTabEvent(module)
                false
            } else {
                tabFragmentManager.select(module)
                true
            }
        }
        // With no saved state, the initial id is used; an id that matches no module, such as an
        // unset 0, falls back to the first module.
        val selected = savedInstanceState?.getInt(KEY_SELECTED_ITEM_ID, initialSelectedItemId) ?: initialSelectedItemId
        (tabFragmentManager.findModule(selected) ?: modules.first()).let { module ->
            bottomNavigationView.menu.findItem(module.menuItemId).isChecked = true
            // Checking the item directly does not fire the selection listener, so the tab is
            // selected here as well.
            tabFragmentManager.select(module)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Before initCreateView has run there is no tab state to save.
        if (::tabFragmentManager.isInitialized) outState.putInt(KEY_SELECTED_ITEM_ID, bottomNavigationView.selectedItemId)
    }

    /** Asks for the location permissions when [showFirst] and they are not held yet. */
    fun requestMultiplePermissionIfNeeded(showFirst: Boolean) {
        if (!showFirst) return
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        // The result arrives in onRequestPermissionsResult with request code
        // REQUEST_LOCATION_PERMISSION.
        if (permissions.isNotEmpty()) ActivityCompat.requestPermissions(this, permissions.toTypedArray(), REQUEST_LOCATION_PERMISSION)
    }
}
