/*
 * Lists shops for one ShopSearchType held in the arguments. For Neighborhood, loadPage calls
 * requestLocation until a location is known, and onLocationChanged refreshes the list on the first
 * fix; only the first page is ever requested. Other types build the query from the trimmed keyword
 * and the comma-joined attribute ids, and pick the service call by which of them are present. A
 * Conditional search also gets a header button that goes back through the hosting FunctionView2.
 */
package jp.zalnoria.roco.component.fragment

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import java.net.URLEncoder
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.contract.FunctionView2
import jp.zalnoria.roco.define.ShopSearchType
import jp.zalnoria.roco.model.Shop

/**
 * The shops that a search found: those near the device (within the settings' distance, nearest first, once
 * the location is known), or those with the keyword and every attribute asked for, with a way back to the
 * search form.
 */
class ShopFragment : ContentListFragment<Shop>() {
    companion object {
        private const val KEY_SEARCH_TYPE = "search_type"
        private const val KEY_KEYWORD = "keyword"
        private const val KEY_ATTRIBUTE_IDS = "attribute_ids"

        fun newInstance(searchType: ShopSearchType) = ShopFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_SEARCH_TYPE, searchType) }
        }

        /**
         * Adds the keyword and attribute ids to the Bundle that newInstance made. Either may be
         * null, which loadPage reads as no condition.
         */
        fun newSearchInstance(keyword: String?, attributeIds: LongArray?) = newInstance(ShopSearchType.Conditional).apply {
            arguments!!.putString(KEY_KEYWORD, keyword)
            arguments!!.putLongArray(KEY_ATTRIBUTE_IDS, attributeIds)
        }
    }

    private val searchType get() = arguments!!.getSerializable(KEY_SEARCH_TYPE) as ShopSearchType

    override fun createHeader(inflater: LayoutInflater, container: ViewGroup): View? {
        if (searchType != ShopSearchType.Conditional) return null
        return Button(inflater.context).apply {
            setText(R.string.shop_change_conditions)
            setOnClickListener { (activity as? FunctionView2)?.handleBack() }
        }
    }

    /** Back to the search form, which is the screen under this one. */
    fun returnToSearch() {
        (activity as? FunctionView2)?.close()
    }

    override fun loadPage(offset: Int) {
        val service = ApiClient.shopService
        if (searchType == ShopSearchType.Neighborhood) {
            // Nothing is fetched without a location; the first fix then triggers refresh in
            // onLocationChanged.
            val location = location ?: return requestLocation()
            // Later offsets are ignored, so the nearby list is a single page of up to pageSize
            // shops within the settings' distance.
            if (offset == 0) fetch(service.getShopsWithCoordinates(location.latitude, location.longitude, AppConfig.get().shopNeighborhoodDistance, pageSize), offset) { it.shops }
            return
        }
        // A blank keyword becomes null; any other is URL-encoded as UTF-8, so " cafe au " is sent
        // as cafe+au.
        val keyword = arguments!!.getString(KEY_KEYWORD)?.trim()?.takeIf { it.isNotEmpty() }?.let { URLEncoder.encode(it, "UTF-8") }
        // Ids 3 and 7 become "3,7"; an empty array joins to an empty string and counts as no
        // condition.
        val attributeIds = arguments!!.getLongArray(KEY_ATTRIBUTE_IDS)?.joinToString(",")?.takeIf { it.isNotEmpty() }
        val call = when {
            keyword != null && attributeIds != null -> service.getShopsWithKeywordAndAttributeIdsCondition(keyword, attributeIds, offset, pageSize)
            keyword != null -> service.getShopsWithKeywordCondition(keyword, offset, pageSize)
            attributeIds != null -> service.getShopsWithAttributeIdsCondition(attributeIds, offset, pageSize)
            else -> service.getShops(offset, pageSize)
        }
        fetch(call, offset) { it.shops }
    }

    override fun onLocationChanged(location: Location) {
        // Read before super is called, so it tells whether any location was known before this one;
        // later fixes do not refresh the list.
        val isFirst = this.location == null
        super.onLocationChanged(location)
        if (isFirst && searchType == ShopSearchType.Neighborhood) refresh()
    }

    override fun describe(item: Shop) = shopRow(item)

    override fun open(item: Shop) = openShop(item)
}
