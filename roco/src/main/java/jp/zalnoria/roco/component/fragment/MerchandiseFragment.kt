/*
 * Connects the merchandise service to the shared content-list base in the same way as the feed
 * screen, reusing the feed screen's header layout. Category tabs are built in the background, and
 * each page is requested for the base's current category or for all items.
 */
package jp.zalnoria.roco.component.fragment

import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.response.MerchandiseCategoriesResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.MerchandiseDetailActivity
import jp.zalnoria.roco.component.activity.SearchFunctionActivity
import jp.zalnoria.roco.component.adapter.ContentAdapter
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.model.Merchandise
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The merchandise function: the items with their prices, by category when the server has categories; a tap
 * opens one. With the settings' search, a button leads to the search form.
 */
class MerchandiseFragment : ContentListFragment<Merchandise>() {
    companion object {
        fun newInstance(params: Array<String>?) = MerchandiseFragment().withParams(params)
    }

    override fun createHeader(inflater: LayoutInflater, container: ViewGroup): View {
        // The header is the feed's, but merchandise has no clip list, so that button is always
        // hidden.
        val header = inflater.inflate(R.layout.fragment_feed, container, false)
        val settings = AppConfig.get()
        header.findViewById<View>(R.id.button_clip_list).visibility = View.GONE
        header.findViewById<View>(R.id.button_search).apply {
            visibility = if (settings.merchandiseSearchIsEnabled) View.VISIBLE else View.GONE
            setOnClickListener { startActivity(SearchFunctionActivity.createIntent(context, Function.Merchandise)) }
        }
        val tabs = header.findViewById<TabLayout>(R.id.tabs)
        // A failed request is ignored. A response without a body builds the tabs from an empty
        // list.
        ApiClient.merchandiseService.getMerchandiseCategories().enqueue(object : Callback<MerchandiseCategoriesResponse> {
            override fun onResponse(call: Call<MerchandiseCategoriesResponse>, response: Response<MerchandiseCategoriesResponse>) {
                val categories = response.body()?.merchandiseCategories.orEmpty()
                // isAdded skips building the tabs once the fragment has left its activity.
                if (isAdded) showCategoryTabs(tabs, settings.merchandiseAllTabIsEnabled, categories.map { it.id to it.name })
            }

            override fun onFailure(call: Call<MerchandiseCategoriesResponse>, t: Throwable) {}
        })
        return header
    }

    override fun loadPage(offset: Int) {
        val category = categoryId
        // In the category call the id string comes before offset and page size. In the plain call
        // there is no id.
        val call = if (category == null) ApiClient.merchandiseService.getMerchandises(offset, pageSize)
        else ApiClient.merchandiseService.getMerchandisesWithCategoryIds(category.toString(), offset, pageSize)
        fetch(call, offset) { it.merchandises }
    }

    /**
     * The price fills the row's second line, where other lists show a description.
     */
    override fun describe(item: Merchandise) = ContentAdapter.Row(item.title, item.price, item.thumbnailImageUrl)

    override fun open(item: Merchandise) = startActivity(MerchandiseDetailActivity.createIntent(requireContext(), item))
}
