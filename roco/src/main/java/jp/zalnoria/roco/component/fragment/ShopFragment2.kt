/*
 * Lists all shops page by page under a header whose nearby button opens ShopActivity. When the
 * settings allow search, the header also holds a keyword field and condition groups fetched from
 * the server. The search button then opens ShopActivity with the trimmed keyword and the ids that
 * checkedIds collects from those groups. With search off the form is hidden and no attribute
 * groups are requested.
 */
package jp.zalnoria.roco.component.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.response.ShopAttributeGroupsResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.ShopActivity
import jp.zalnoria.roco.model.Shop
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The shop function: the shops, a button to those nearby and, with the settings' search, a form of keyword and
 * the selectable attributes (each group up to its maximum) that opens the matching shops.
 */
class ShopFragment2 : ContentListFragment<Shop>() {
    companion object {
        fun newInstance(params: Array<String>?) = ShopFragment2().withParams(params)
    }

    override fun createHeader(inflater: LayoutInflater, container: ViewGroup): View {
        val header = inflater.inflate(R.layout.fragment_label_conditional_search, container, false)
        header.findViewById<View>(R.id.button_nearby).apply {
            visibility = View.VISIBLE
            setOnClickListener { startActivity(ShopActivity.createIntent(context)) }
        }
        val form = header.findViewById<View>(R.id.layout_form)
        if (!AppConfig.get().shopSearchIsEnabled) {
            form.visibility = View.GONE
            return header
        }
        val keyword = header.findViewById<EditText>(R.id.edit_keyword)
        val conditions = header.findViewById<LinearLayout>(R.id.layout_conditions)
        // The keyword and checked ids are read at tap time, so groups added after the fetch
        // finishes are included.
        header.findViewById<View>(R.id.button_search).setOnClickListener {
            startActivity(ShopActivity.createConditionalIntent(requireContext(), keyword.text.toString().trim(), checkedIds(conditions)))
        }
        ApiClient.shopService.getShopAttributeGroups().enqueue(object : Callback<ShopAttributeGroupsResponse> {
            override fun onResponse(call: Call<ShopAttributeGroupsResponse>, response: Response<ShopAttributeGroupsResponse>) {
                // A response arriving after the fragment was detached adds nothing.
                if (!isAdded) return
                // Only groups whose isAvailable is exactly true are shown, so false and null both
                // skip a group. A missing body or list adds no groups.
                for (group in response.body()?.shopAttributeGroups.orEmpty().filter { it.isAvailable == true }) {
                    addConditionGroup(conditions, group.name, group.attributes.map { it.id to it.name }, group.maxSelectionCount)
                }
            }

            // On failure the form keeps only the keyword field, and a search still opens without
            // attribute conditions.
            override fun onFailure(call: Call<ShopAttributeGroupsResponse>, t: Throwable) {}
        })
        return header
    }

    /**
     * The list here never applies the search conditions; those go only to ShopActivity.
     */
    override fun loadPage(offset: Int) = fetch(ApiClient.shopService.getShops(offset, pageSize), offset) { it.shops }

    override fun describe(item: Shop) = shopRow(item)

    override fun open(item: Shop) = openShop(item)
}
