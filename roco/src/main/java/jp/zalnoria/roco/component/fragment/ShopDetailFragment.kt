/*
 * Shows one shop fetched by id. onCreateView inflates the layout and requests the shop; on a
 * response that carries a shop, bind fills the image, name, clip button and one row per appendix,
 * and otherwise showError writes the error text into the name field. Map and phone rows open an
 * ACTION_VIEW intent for a geo or tel URI, and web-page rows open WebActivity. toggleClip disables
 * the button while the clip or unclip call runs and changes the Shop only after a successful
 * response.
 */
package jp.zalnoria.roco.component.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.response.BaseResponse
import jp.zalnoria.roco.api.response.ShopResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.WebActivity
import jp.zalnoria.roco.define.PinpointActionType
import jp.zalnoria.roco.define.PinpointEventType
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.define.ShopDetailType
import jp.zalnoria.roco.model.Shop
import jp.zalnoria.roco.model.WebStruct
import jp.zalnoria.roco.util.ImageLoader
import jp.zalnoria.roco.util.PinpointTracker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One shop: its image, name and details in the settings' order; the map, phone number and web page open in
 * the apps for them. With the settings' clip, a button clips and unclips the shop.
 */
class ShopDetailFragment : BaseFragment() {
    companion object {
        private const val KEY_SHOP_ID = "shop_id"

        fun newInstance(shopId: Long) = ShopDetailFragment().apply {
            arguments = Bundle().apply { putLong(KEY_SHOP_ID, shopId) }
        }
    }

    /**
     * Set in onCreateView before the request is enqueued, so bind and toggleClip, which run only
     * after a response, find it initialized.
     */
    private lateinit var clipButton: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_shop_detail, container, false)
        clipButton = view.findViewById(R.id.button_clip)
        // arguments!! throws unless the fragment was made by newInstance.
        ApiClient.shopService.getShop(arguments!!.getLong(KEY_SHOP_ID)).enqueue(object : Callback<ShopResponse> {
            override fun onResponse(call: Call<ShopResponse>, response: Response<ShopResponse>) {
                val shop = response.body()?.shop
                // isAdded drops responses that arrive after the fragment has left its activity,
                // since bind's getString and startActivity need one. A body without a shop is
                // shown as an error.
                if (isAdded) if (shop != null) bind(view, shop) else showError(view)
            }

            override fun onFailure(call: Call<ShopResponse>, t: Throwable) {
                if (isAdded) showError(view)
            }
        })
        return view
    }

    private fun showError(view: View) {
        view.findViewById<TextView>(R.id.text_name).setText(R.string.content_error)
    }

    private fun bind(view: View, shop: Shop) {
        ImageLoader.load(view.findViewById(R.id.image), shop.topFirstImageUrl)
        view.findViewById<TextView>(R.id.text_name).text = shop.name
        // With clipping off the button is hidden, though its selection state and listener are
        // still set.
        clipButton.visibility = if (AppConfig.get().shopClipIsEnabled) View.VISIBLE else View.GONE
        clipButton.isSelected = shop.isClipped
        clipButton.setOnClickListener { toggleClip(shop) }
        val details = view.findViewById<LinearLayout>(R.id.layout_details)
        val inflater = LayoutInflater.from(view.context)
        for (detail in shop.getShopAppendices(view.context)) {
            val row = inflater.inflate(R.layout.shop_detail_base_item, details, false)
            row.findViewById<TextView>(R.id.title).text = if (detail.type == ShopDetailType.Map) getString(R.string.shop_detail_map_title) else detail.title
            row.findViewById<TextView>(R.id.value).text = detail.value
            val uri = when (detail.type) {
                // Example: a shop at 35.0, 139.0 named A B gives
                // geo:35.0,139.0?q=35.0,139.0(A%20B); encoding the name keeps its spaces and
                // parentheses from breaking the label.
                ShopDetailType.Map -> Uri.parse("geo:${shop.latitude},${shop.longitude}?q=${shop.latitude},${shop.longitude}(${Uri.encode(shop.name)})")
                ShopDetailType.PhoneNumber -> Uri.parse("tel:${detail.value}")
                else -> null
            }
            when {
                // Rows with a URI open in whatever app handles ACTION_VIEW, and web-page rows open
                // in WebActivity with value!! as the URL. Other rows get no listener.
                uri != null -> row.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                detail.type == ShopDetailType.WebpageUrl -> row.setOnClickListener {
                    startActivity(WebActivity.createIntent(view.context, WebStruct(title = shop.name, url = detail.value!!, screenName = ScreenName.ShopWebpage)))
                }
            }
            details.addView(row)
        }
    }

    /** The button waits for the server; the shop's clip changes once the server has taken it. */
    private fun toggleClip(shop: Shop) {
        // Disabled first so another tap cannot send a second call while this one is pending.
        clipButton.isEnabled = false
        val call = if (shop.isClipped) ApiClient.shopService.unclipShop(shop.id) else ApiClient.shopService.clipShop(shop.id)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    // Toggled only on success, and the tracked action then reads the new state, so
                    // a shop that was unclipped logs Clip.
                    shop.toggleClipped()
                    shop.notifyToggleClip()
                    val action = if (shop.isClipped) PinpointActionType.Clip else PinpointActionType.Unclip
                    PinpointTracker.trackEvent(PinpointEventType.Shop, action, shop.id.toString(), ScreenName.ShopDetail)
                }
                // done runs on every outcome, HTTP errors included, so the button is re-enabled
                // and shows the shop's state, which stays unchanged if the server refused.
                done()
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) = done()

            private fun done() {
                clipButton.isSelected = shop.isClipped
                clipButton.isEnabled = true
            }
        })
    }
}
