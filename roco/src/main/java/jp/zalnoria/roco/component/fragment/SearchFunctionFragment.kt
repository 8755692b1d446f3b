/*
 * Puts a search form above a list of articles and runs the search when its button is pressed.
 * createHeader inflates the form and fills its condition groups from the merchandise or feed label
 * groups, depending on the function. search reads the keyword and the checked ids. For merchandise
 * it starts MerchandiseActivity with them; otherwise it stores them encoded and refreshes.
 * loadPage does nothing until a search has run, then picks one of four feed queries by which
 * values are present.
 */
package jp.zalnoria.roco.component.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import java.net.URLEncoder
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.response.LabelGroupsResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.MerchandiseActivity
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.extension.IntentUtils
import jp.zalnoria.roco.model.Feed
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The search form of a function's articles: a keyword and the labels of the server's label groups. Articles
 * are found with the keyword and every label checked and listed under the form; merchandise opens its own
 * result screen.
 */
open class SearchFunctionFragment : ContentListFragment<Feed>() {
    companion object {
        fun extraKey() = IntentUtils.KEY_FUNCTION

        fun newInstance(function: Function) = SearchFunctionFragment().withFunction(function)
    }

    private lateinit var keywordText: EditText
    private lateinit var conditions: LinearLayout
    private var keyword: String? = null
    private var labelIds: String? = null
    /**
     * Stays false until the first search, so the list starts empty instead of listing every
     * article.
     */
    private var isSearched = false

    override fun createHeader(inflater: LayoutInflater, container: ViewGroup): View {
        val header = inflater.inflate(R.layout.fragment_label_conditional_search, container, false)
        keywordText = header.findViewById(R.id.edit_keyword)
        conditions = header.findViewById(R.id.layout_conditions)
        header.findViewById<View>(R.id.button_search).setOnClickListener { search() }
        val isMerchandise = function == Function.Merchandise
        val call = if (isMerchandise) ApiClient.merchandiseService.getMerchandiseLabelGroups() else ApiClient.feedService.getFeedLabelGroups()
        call.enqueue(object : Callback<LabelGroupsResponse> {
            override fun onResponse(call: Call<LabelGroupsResponse>, response: Response<LabelGroupsResponse>) {
                // The answer can arrive after the fragment is removed; in that case no rows are
                // added.
                if (!isAdded) return
                // Each group becomes a block of labels given as id-to-name pairs; a missing body
                // adds nothing.
                for (group in response.body()?.labelGroups.orEmpty()) addConditionGroup(conditions, group.name, group.labels.map { it.id to it.name })
            }

            override fun onFailure(call: Call<LabelGroupsResponse>, t: Throwable) {}
        })
        return header
    }

    private fun search() {
        // The merchandise screen receives the raw trimmed keyword; the encoding below applies only
        // to the feed queries here.
        val keyword = keywordText.text.toString().trim()
        val labelIds = checkedIds(conditions)
        if (function == Function.Merchandise) {
            startActivity(MerchandiseActivity.factory.createIntent(requireContext(), keyword, labelIds))
            return
        }
        // A blank keyword and an empty selection become null; checked ids 4 and 9 give "4,9".
        this.keyword = keyword.takeIf { it.isNotEmpty() }?.let { URLEncoder.encode(it, "UTF-8") }
        this.labelIds = labelIds.joinToString(",").takeIf { it.isNotEmpty() }
        isSearched = true
        refresh()
    }

    override fun loadPage(offset: Int) {
        if (!isSearched) return
        // Copied to locals so that the null checks in the when below can smart-cast them.
        val keyword = keyword
        val labelIds = labelIds
        val service = ApiClient.feedService
        // When neither value is set, a search lists all articles.
        val call = when {
            keyword != null && labelIds != null -> service.getFeedsWithKeywordAndLabelIdsCondition(keyword, labelIds, offset, pageSize)
            keyword != null -> service.getFeedsWithKeywordCondition(keyword, offset, pageSize)
            labelIds != null -> service.getFeedsWithLabelIdsCondition(labelIds, offset, pageSize)
            else -> service.getFeeds(offset, pageSize)
        }
        fetch(call, offset) { it.feeds }
    }

    override fun describe(item: Feed) = feedRow(item)

    override fun open(item: Feed) = openFeed(item)
}
