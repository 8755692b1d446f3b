/*
 * Shows a leaflet's images as swipeable pages with a numbered tab strip above them. onCreate reads
 * the leaflet from the intent, then setupPager adds one page fragment per image URL to pages, and
 * setupTabs links the tab strip to the pager and gives each tab a custom view. The shared pages
 * list is read by the tab listener by tab position, so page order must match tab order.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.adapter.FunctionPagerAdapter
import jp.zalnoria.roco.component.fragment.LeafletDetailPageFragment
import jp.zalnoria.roco.databinding.LeafletDetailBinding
import jp.zalnoria.roco.databinding.LeafletTabBinding
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.Leaflet
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.TabStruct
import jp.zalnoria.roco.util.FragmentTransactionHelper

class LeafletDetailActivity : BaseActivity() {

    private enum class IntentKey { Leaflet }
    companion object {
        fun createIntent(context: Context, leaflet: Leaflet): Intent {
            val intent = Intent(context, LeafletDetailActivity::class.java)
            intent.putExtra(IntentKey.Leaflet.name, leaflet)
            return intent
        }
    }

    private lateinit var binding: LeafletDetailBinding
    private lateinit var adapter: FunctionPagerAdapter
    private lateinit var pager: ViewPager

    private var pageIndex = 0
    /**
     * Filled by setupPager in imageUrls order; entry n is the page for tab n.
     */
    private val pages: ArrayList<TabStruct> = ArrayList()

    /**
     * Read from the intent on first access, in onCreate; the cast throws if the extra is missing
     * or not a Leaflet.
     */
    private val leaflet: Leaflet by lazy { intent.getSerializableExtra(IntentKey.Leaflet.name) as Leaflet }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_leaflet_detail)
        binding.menu = MenuStruct(this, leaflet.title)
        pager = binding.pager
        // setupWithViewPager builds the tabs from the pager's adapter, so the pages must exist
        // before setupTabs runs.
        setupPager()
        setupTabs()
    }

    override fun onResume() {
        super.onResume()

        trackScreen(ScreenName.LeafletDetail)
    }

    private fun setupTabs() {
        val tabLayout = binding.tabs
        tabLayout.setupWithViewPager(pager)

        // Each tab view is inflated with a null parent because the tab takes ownership once
        // customView is set.
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var i = 0

        while (i < tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            // A null tab is skipped but i still goes up, so image index and label stay tied to the
            // tab position.
            if (tab == null) {
                i++
                continue
            }
            val view = inflater.inflate(R.layout.tab_leaflet, null)
            val tabBinding = LeafletTabBinding.bind(view)
            // Tab i shows image i and a 1-based label: tab 0 is labelled "1", tab 4 is labelled
            // "5".
            tabBinding.imageUrl = leaflet.getImageUrl(i)
            // Only the first tab starts selected, which matches pageIndex starting at 0.
            tabBinding.selected = (i == 0)
            tabBinding.number = (i + 1).toString()
            tab.customView = view
            // The binding is kept in the tag so the selection listener can change its selected
            // state later.
            tab.tag = tabBinding
            i++
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The tag is null for any tab that did not get a custom view, so the binding
                // update is skipped for it.
                val tabBinding = tab.tag as LeafletTabBinding?
                tabBinding?.selected = false
                (pages[tab.position].fragment as LeafletDetailPageFragment).onPageUnselected()
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabBinding = tab.tag as LeafletTabBinding?
                tabBinding?.selected = true
            }
        })
    }

    private fun setupPager() {
        val fragmentManager = supportFragmentManager

        for (imageUrl in leaflet.imageUrls) {
            // pages.size is used as the position before the add, so with three image URLs the
            // fragments get positions 0, 1 and 2.
            val fragment = FragmentTransactionHelper.addFragment(
                    fragmentManager, R.id.pager, pages.size,
                    LeafletDetailPageFragment.newInstance(imageUrl)) as LeafletDetailPageFragment
            pages.add(TabStruct(fragment))
        }

        // pageIndex is never changed in this class, so the adapter is always built with 0.
        adapter = FunctionPagerAdapter(fragmentManager, pages, pageIndex)
        adapter.attach(pager)
    }
}
