/*
 * Backs a ViewPager with one fragment per tab, each taken from its TabStruct, and tracks which
 * fragment is primary. setPrimaryItem is the only place currentFragment changes. It tells the old
 * BaseFragment it is hidden before telling the new one it is shown.
 */
package jp.zalnoria.roco.component.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import jp.zalnoria.roco.component.contract.PagerAdapterContract
import jp.zalnoria.roco.component.fragment.BaseFragment
import jp.zalnoria.roco.model.TabStruct

/**
 * One page per tab; the page in front is told when it shows and when it goes.
 */
class FunctionPagerAdapter(
    fragmentManager: FragmentManager,
    private val tabs: List<TabStruct>,
    private val initialPosition: Int
) : FragmentPagerAdapter(fragmentManager), PagerAdapterContract {

    override var currentFragment: Fragment? = null
        private set

    /**
     * The adapter is set before the current item, so the pager has pages to move to
     * initialPosition.
     */
    fun attach(pager: ViewPager) {
        pager.adapter = this
        pager.currentItem = initialPosition
    }

    override fun getItem(position: Int): Fragment = tabs[position].fragment

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence? = tabs[position].title

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        // The pager calls this again and again for the same page; the identity check keeps the
        // visibility calls to one pair per real change.
        if (item === currentFragment) return
        (currentFragment as? BaseFragment)?.onVisibilityChanged(false)
        currentFragment = item as Fragment
        (item as? BaseFragment)?.onVisibilityChanged(true)
    }
}
