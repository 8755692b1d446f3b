package jp.zalnoria.roco.component.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import java.util.Date
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.App
import jp.zalnoria.roco.IdProvider
import jp.zalnoria.roco.component.activity.FeedDetailActivity
import jp.zalnoria.roco.component.activity.ShopDetailActivity
import jp.zalnoria.roco.component.activity.WebActivity
import jp.zalnoria.roco.component.adapter.ContentAdapter
import jp.zalnoria.roco.component.contract.FunctionFragment
import jp.zalnoria.roco.component.contract.RefreshableFragment
import jp.zalnoria.roco.component.view.EndlessScrollListener
import jp.zalnoria.roco.define.DetailWebType
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.BaseModel
import jp.zalnoria.roco.model.Feed
import jp.zalnoria.roco.model.Shop
import jp.zalnoria.roco.model.WebStruct
import jp.zalnoria.roco.model.event.PermissionEvent
import jp.zalnoria.roco.util.FragmentTransactionHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** [function] as the fragment's argument, which [ContentListFragment.function] reads. */
fun <F : Fragment> F.withFunction(function: Function): F = apply {
    arguments = Bundle().apply { putSerializable(ListDisplayWrapper.KEY_FUNCTION, function) }
}

/** A link's path as the fragment's argument, which the fragment hands to its [FunctionFragment.launch]. */
fun <F : Fragment> F.withParams(params: Array<String>?): F = apply {
    arguments = Bundle().apply { putStringArray(ContentListFragment.KEY_PARAMS, params) }
}

/**
 * Base of the function screens that list contents of the API: an optional header over the list, pages loaded
 * as the list is scrolled, a text when it is empty or could not be read. Reselecting the tab loads it anew. A
 * link's first path component opens the item of that id once a page shows it.
 */
abstract class ContentListFragment<T> : BaseFragment2(), RefreshableFragment, FunctionFragment {
    companion object {
        const val KEY_PARAMS = "params"
    }

    protected val pageSize = IdProvider.AppConfig.pageSize()
    protected lateinit var adapter: ContentAdapter<T>
    private lateinit var emptyText: TextView
    private lateinit var scrollListener: EndlessScrollListener
    /** The device's location once known, for the shops' distances. */
    protected var location: Location? = null
    private var wantsLocation = false
    /** The category of the list; null for all of them. */
    protected var categoryId: Long? = null
    /** The id of the item that a link asked for, until a page shows it. */
    private var linkedId: Long? = null

    protected abstract fun describe(item: T): ContentAdapter.Row
    protected abstract fun open(item: T)

    /** Asks for the page that starts at [offset], through [fetch] (or [show] for lists that need no request). */
    protected abstract fun loadPage(offset: Int)

    protected open fun createHeader(inflater: LayoutInflater, container: ViewGroup): View? = null

    protected val function: Function? get() = arguments?.getSerializable(ListDisplayWrapper.KEY_FUNCTION) as? Function

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_content_list, container, false)
        val header = view.findViewById<FrameLayout>(R.id.header)
        createHeader(inflater, header)?.let { header.addView(it) }
        emptyText = view.findViewById(R.id.text_empty)
        val layoutManager = LinearLayoutManager(inflater.context)
        adapter = ContentAdapter(::describe, ::open)
        scrollListener = object : EndlessScrollListener(layoutManager, pageSize / 2) {
            override fun onLoadMore(page: Int) = loadPage(page * pageSize)
        }
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            this.layoutManager = layoutManager
            adapter = this@ContentListFragment.adapter
            addOnScrollListener(scrollListener)
        }
        EventBus.getDefault().register(this)
        arguments?.getStringArray(KEY_PARAMS)?.let { launch(it) }
        refresh()
        return view
    }

    override fun launch(pathComponents: Array<String>) {
        linkedId = pathComponents.firstOrNull()?.toLongOrNull()
        if (::adapter.isInitialized) openLinked(adapter.items)
    }

    private fun openLinked(items: List<T>) {
        val id = linkedId ?: return
        val item = items.firstOrNull { (it as? BaseModel)?.id == id } ?: return
        linkedId = null
        open(item)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun refresh() {
        if (!::adapter.isInitialized) return
        scrollListener.reset()
        loadPage(0)
    }

    /** Shows the items that [call] answers, as the page at [offset]. */
    protected fun <R> fetch(call: Call<R>, offset: Int, items: (R) -> List<T>?) {
        call.enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                val list = response.body()?.let(items)
                if (list == null) showError() else show(list, offset)
            }

            override fun onFailure(call: Call<R>, t: Throwable) = showError()
        })
    }

    protected fun show(list: List<T>, offset: Int = 0) {
        if (!isAdded) return
        if (offset == 0) adapter.show(list) else adapter.append(list)
        emptyText.setText(R.string.content_empty)
        emptyText.visibility = if (adapter.isEmpty()) View.VISIBLE else View.GONE
        openLinked(list)
    }

    private fun showError() {
        if (!isAdded) return
        emptyText.setText(R.string.content_error)
        emptyText.visibility = View.VISIBLE
    }

    /** The device's location for the list: asked now, or once the permission is granted. */
    protected fun requestLocation() {
        wantsLocation = true
        requestLocationPermission()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionEvent(event: PermissionEvent) {
        if (wantsLocation && event.requestCode == App.getLocationPermissionRequestCode() &&
            event.permissions.firstOrNull() == Manifest.permission.ACCESS_FINE_LOCATION &&
            event.grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionGranted()
        }
    }

    override fun onLocationChanged(location: Location) {
        this.location = location
        adapter.notifyDataSetChanged()
    }

    /** One tab for all (when [allTabIsEnabled]) and one per category; choosing one loads its list. */
    protected fun showCategoryTabs(tabs: TabLayout, allTabIsEnabled: Boolean, categories: List<Pair<Long, String>>) {
        if (categories.isEmpty()) return
        if (allTabIsEnabled) tabs.addTab(tabs.newTab().setText(R.string.category_all))
        for ((id, name) in categories) tabs.addTab(tabs.newTab().setText(name).setTag(id))
        tabs.visibility = View.VISIBLE
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                categoryId = tab.tag as Long?
                refresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        if (!allTabIsEnabled) {
            categoryId = categories.first().first
            refresh()
        }
    }

    /**
     * A group of the search form: its name and a check box per option. With [maxSelectionCount] above 0, a
     * check past that many in the group is taken back.
     */
    protected fun addConditionGroup(container: ViewGroup, name: String?, options: List<Pair<Long, String>>, maxSelectionCount: Int = 0) {
        val context = container.context
        if (!name.isNullOrEmpty()) container.addView(TextView(context).apply { text = name })
        val boxes = options.map { (id, label) -> CheckBox(context).apply { text = label; tag = id } }
        for (box in boxes) {
            box.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && maxSelectionCount > 0 && boxes.count { it.isChecked } > maxSelectionCount) {
                    box.isChecked = false
                    Toast.makeText(context, context.getString(R.string.search_max_selection, maxSelectionCount), Toast.LENGTH_SHORT).show()
                }
            }
            container.addView(box)
        }
    }

    /** The ids of the checked options of the search form. */
    protected fun checkedIds(container: ViewGroup): LongArray =
        (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<CheckBox>().filter { it.isChecked }.map { it.tag as Long }.toLongArray()

    protected fun date(date: Date): String = DateFormat.format("yyyy/MM/dd", date).toString()

    protected fun feedRow(feed: Feed) = ContentAdapter.Row(feed.title, date(feed.displayStartDate), feed.thumbnailImageUrl)

    protected fun shopRow(shop: Shop) = ContentAdapter.Row(shop.name, shop.getFormattedDistance(location), shop.thumbnailImageUrl)

    /** An article with a body opens on its screen, one without on its link. */
    protected fun openFeed(feed: Feed) {
        if (feed.hasDetailInfo) startActivity(FeedDetailActivity.createIntent(requireContext(), feed))
        else openLink(feed.title, feed.detailUrl, feed.detailWebType, ScreenName.FeedDetailLink)
    }

    protected fun openShop(shop: Shop) = startActivity(ShopDetailActivity.createIntent(requireContext(), shop.id))

    /** A link opens in the app's web screen or in a browser, as its [type] says. */
    protected fun openLink(title: String, url: String?, type: DetailWebType?, screenName: ScreenName) {
        if (url.isNullOrEmpty()) return
        when (type) {
            DetailWebType.Webview -> startActivity(WebActivity.createIntent(requireContext(), WebStruct(title = title, url = url, screenName = screenName)))
            DetailWebType.Browser, DetailWebType.ExternalBrowser -> FragmentTransactionHelper.openBrowser(requireContext(), url, screenName)
            else -> {}
        }
    }
}
