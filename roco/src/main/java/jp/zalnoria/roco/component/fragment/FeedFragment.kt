/*
 * Connects the feed service to the shared content-list base. createHeader builds the header and
 * requests the categories in the background. loadPage picks the plain or the category request from
 * the base's categoryId and hands it to fetch. describe and open map a feed to its row and to its
 * screen.
 */
package jp.zalnoria.roco.component.fragment

import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.response.FeedCategoriesResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.ClipFunctionActivity
import jp.zalnoria.roco.component.activity.SearchFunctionActivity
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.model.Feed
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The feed function: the articles, by category when the server has categories; a tap opens one. The settings
 * add buttons to the clipped articles and to the search.
 */
class FeedFragment : ContentListFragment<Feed>() {
    companion object {
        fun newInstance() = FeedFragment()
    }

    override fun createHeader(inflater: LayoutInflater, container: ViewGroup): View {
        val header = inflater.inflate(R.layout.fragment_feed, container, false)
        val settings = AppConfig.get()
        header.findViewById<View>(R.id.button_clip_list).apply {
            visibility = if (settings.feedClipIsEnabled) View.VISIBLE else View.GONE
            setOnClickListener { startActivity(ClipFunctionActivity.createIntent(context, Function.Feed)) }
        }
        header.findViewById<View>(R.id.button_search).apply {
            visibility = if (settings.feedSearchIsEnabled) View.VISIBLE else View.GONE
            setOnClickListener { startActivity(SearchFunctionActivity.createIntent(context, Function.Feed)) }
        }
        val tabs = header.findViewById<TabLayout>(R.id.tabs)
        // A failed request is ignored. A response without a body passes an empty category list on.
        ApiClient.feedService.getFeedCategories().enqueue(object : Callback<FeedCategoriesResponse> {
            override fun onResponse(call: Call<FeedCategoriesResponse>, response: Response<FeedCategoriesResponse>) {
                val categories = response.body()?.feedCategories.orEmpty()
                // isAdded keeps the tabs from being built after the fragment has left its
                // activity.
                if (isAdded) showCategoryTabs(tabs, settings.feedAllTabIsEnabled, categories.map { it.id to it.name })
            }

            override fun onFailure(call: Call<FeedCategoriesResponse>, t: Throwable) {}
        })
        return header
    }

    override fun loadPage(offset: Int) {
        val category = categoryId
        // A null categoryId requests every feed. Otherwise the id is sent as a string, after the
        // paging arguments.
        val call = if (category == null) ApiClient.feedService.getFeeds(offset, pageSize)
        else ApiClient.feedService.getCategoryFeeds(offset, pageSize, category.toString())
        // fetch receives the call, the offset, and a lambda that takes the list out of the
        // response.
        fetch(call, offset) { it.feeds }
    }

    override fun describe(item: Feed) = feedRow(item)

    override fun open(item: Feed) = openFeed(item)
}
