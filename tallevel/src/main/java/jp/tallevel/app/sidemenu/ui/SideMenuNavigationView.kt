/*
 * Side-menu drawer view that owns a SideMenuAdapter and rebuilds its rows from the stored app
 * configuration. init must run before update, setUnReadCount or updateRakutenLogout, because they
 * use the lateinit adapter. As a drawer listener, it sends a screen-view tracking event when the
 * drawer opens and rebuilds the items when it closes. Rows come from the preferences' side-menu
 * configuration, with the adapter's isAcceptCustomItem passed as a callback for custom codes.
 */
package jp.tallevel.app.sidemenu.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView

import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.sidemenu.ui.DefaultSideMenuAdapter
import jp.tallevel.sidemenu.ui.SideMenuClickListenerInterface

import jp.tallevel.app.sidemenu.SideMenuCustomSettings

/**
 * Navigation用のViewクラス（合わせてAdapterもオーバーライドしている）
 * @see SideMenuAdapter
 */
class SideMenuNavigationView : NavigationView, DrawerLayout.DrawerListener {

    /**
     * Assigned only in init; any earlier access, such as a drawer close, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DefaultSideMenuAdapter
    private var recyclerView: RecyclerView? = null

    /**
     * These defaults are used until init replaces them with the given or default instances.
     */
    var prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
    var resourceUtils: ResourceUtils = ResourceUtils
    var gaManger: GAManagerInterface = MGReBaseApplication.getGAManager()

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    /**
     * Tracks a screen view on each opening, using the name in R.string.ea_sidemenu.
     */
    override fun onDrawerOpened(drawerView: View) {
        gaManger.trackingPage(ScreenView(resourceUtils.getString(R.string.ea_sidemenu)))
    }

    /**
     * Each close re-reads the configuration, so changes made while the menu was open appear the
     * next time it is shown.
     */
    override fun onDrawerClosed(drawerView: View) {
        update()
    }

    override fun onDrawerStateChanged(newState: Int) {}

    fun init(
        recyclerView: RecyclerView,
        prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
        resourceUtils: ResourceUtils = ResourceUtils,
        gaManger: GAManagerInterface = MGReBaseApplication.getGAManager()
    ) {
        this.prefs = prefs
        this.resourceUtils = resourceUtils
        this.gaManger = gaManger
        this.recyclerView = recyclerView

        // The adapter starts with no items; the rows are filled in by the update call that
        // follows.
        adapter = SideMenuAdapter(context, listOf(), SideMenuClickListener(context), customList = SideMenuCustomSettings.list)
        // Must come after the adapter is assigned, because makeItems calls
        // adapter.isAcceptCustomItem.
        update()
        (context as? SideMenuClickListenerInterface)?.let { adapter.addOnClickListener(it) }
        // The adapter is attached only after its items are loaded and any activity click listener
        // is added.
        recyclerView.adapter = adapter
    }

    fun setUnReadCount(countStr: String?) {
        adapter.setUnReadCount(countStr)
    }

    fun update() {
        // Builds the full list again on each call and hands it to the adapter's updateIfModified.
        adapter.updateIfModified(makeItems())
    }

    /**
     * AdapterのRakutenLogout表示用
     */
    fun updateRakutenLogout() {
        (adapter as? SideMenuAdapter)?.updateRakutenLogout()
    }

    fun resetScrollPosition() {
        // Does nothing before init, since recyclerView stays null until then.
        recyclerView?.scrollToPosition(0)
    }

    private fun makeItems(): List<SideMenuInterface> {
        // Returns an empty list when there is no configuration or no sideMenu section, which
        // leaves the menu without rows.
        return prefs.appConfigurations?.sideMenu?.let { sideMenu ->
            SideMenuDataUtils.toSideMenuDataList(sideMenu) { code -> adapter.isAcceptCustomItem(code) }
        } ?: listOf()
    }
}
