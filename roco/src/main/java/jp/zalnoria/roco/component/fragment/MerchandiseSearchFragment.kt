/*
 * Lists merchandise matching a keyword and label ids given through its arguments, one page per
 * offset. newInstance stores both in the fragment's Bundle. loadPage reads them back for every
 * page and normalises them. It then picks one of four service queries by which of the two are
 * present, and hands the call to fetch with a function that takes the list out of the response.
 * describe and open turn a merchandise into a row and into its detail screen.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import java.net.URLEncoder
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.MerchandiseDetailActivity
import jp.zalnoria.roco.component.adapter.ContentAdapter
import jp.zalnoria.roco.model.Merchandise

/**
 * The merchandise that a search found: those with the keyword and every label asked for.
 */
class MerchandiseSearchFragment : ContentListFragment<Merchandise>() {
    companion object factory {
        private const val KEY_KEYWORD = "keyword"
        private const val KEY_LABEL_IDS = "label_ids"

        fun newInstance(keyword: String?, labelIds: LongArray?) = MerchandiseSearchFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_KEYWORD, keyword)
                putLongArray(KEY_LABEL_IDS, labelIds)
            }
        }
    }

    override fun loadPage(offset: Int) {
        // A blank or whitespace-only keyword becomes null, so it selects no keyword query. Any
        // other keyword is trimmed and URL-encoded as UTF-8, e.g. " tea cup " becomes "tea+cup".
        val keyword = arguments?.getString(KEY_KEYWORD)?.trim()?.takeIf { it.isNotEmpty() }?.let { URLEncoder.encode(it, "UTF-8") }
        // The ids are sent as one comma-joined string, e.g. [3, 7] gives "3,7". An empty array
        // joins to "" and is treated as absent.
        val labelIds = arguments?.getLongArray(KEY_LABEL_IDS)?.joinToString(",")?.takeIf { it.isNotEmpty() }
        val service = ApiClient.merchandiseService
        // When both are present the combined query is used; when neither is, all merchandise is
        // listed unfiltered.
        val call = when {
            keyword != null && labelIds != null -> service.getMerchandisesWithKeywordAndLabelIds(keyword, labelIds, offset, pageSize)
            keyword != null -> service.getMerchandisesWithKeyword(keyword, offset, pageSize)
            labelIds != null -> service.getMerchandisesWithLabelIds(labelIds, offset, pageSize)
            else -> service.getMerchandises(offset, pageSize)
        }
        fetch(call, offset) { it.merchandises }
    }

    override fun describe(item: Merchandise) = ContentAdapter.Row(item.title, item.price, item.thumbnailImageUrl)

    override fun open(item: Merchandise) = startActivity(MerchandiseDetailActivity.createIntent(requireContext(), item))
}
