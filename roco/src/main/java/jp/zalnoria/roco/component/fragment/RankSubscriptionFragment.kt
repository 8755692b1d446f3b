/*
 * Lists the ranks of the RankSubscription function that have a payment product; each row shows the
 * consumer's level and subscription status. The whole list is a single page. Three requests run
 * one after another for the products, the consumer ranks and the payment customer, and their
 * results are stored in fields. Only then are the ranks fetched and filtered, and describe and
 * open depend on those stored fields. Subscribe and unsubscribe events refresh the list, and a
 * completed subscription returned from the detail screen is announced in a dialog.
 */
package jp.zalnoria.roco.component.fragment

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.api.response.ConsumerRanksResponse
import jp.zalnoria.roco.api.response.PaymentCustomerResponse
import jp.zalnoria.roco.api.response.PaymentProductsResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.RankSubscriptionDetailActivity
import jp.zalnoria.roco.component.adapter.ContentAdapter
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ConsumerRank
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.PaymentCustomer
import jp.zalnoria.roco.model.PaymentProduct
import jp.zalnoria.roco.model.Rank
import jp.zalnoria.roco.model.event.PaymentSubscribeEvent
import jp.zalnoria.roco.model.event.PaymentUnsubscribeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The rank subscription function: the paid ranks on sale, each with the consumer's level and plan; a tap opens the
 * rank's subscription, and a subscription made there is confirmed here.
 */
class RankSubscriptionFragment : ContentListFragment<Rank>() {
    companion object {
        private const val REQUEST_DETAIL = 1

        fun newInstance(params: Array<String>?) = RankSubscriptionFragment().withParams(params)
    }

    /**
     * Stored before the ranks are fetched; a rank with no product here is filtered out and cannot
     * be opened.
     */
    private var products = emptyList<PaymentProduct>()
    private var consumerRanks = emptyList<ConsumerRank>()
    private var customer: PaymentCustomer? = null

    /** The ranks are one list: they are loaded with their products, the consumer's levels and payment customer. */
    override fun loadPage(offset: Int) {
        // Later offsets load nothing, so paging ends after the first page.
        if (offset > 0) return
        ApiClient.paymentService.getPaymentProducts().enqueue(callback<PaymentProductsResponse> { products ->
            ApiClient.rankService.getConsumerRanks().enqueue(callback<ConsumerRanksResponse> { consumerRanks ->
                ApiClient.paymentService.getPaymentCustomer().enqueue(callback<PaymentCustomerResponse> { customer ->
                    this.products = products.products.orEmpty()
                    this.consumerRanks = consumerRanks.consumerRranks.orEmpty()
                    this.customer = customer.paymentCustomer
                    // Called inside the innermost callback so that the filter sees the products
                    // just stored.
                    fetch(ApiClient.rankService.getRanks(DefaultFunctionIds.RankSubscription.id), 0) { ranks ->
                        ranks.ranks?.filter { rank -> this.products.any { it.rankId == rank.id } }
                    }
                })
            })
        })
    }

    override fun describe(item: Rank): ContentAdapter.Row {
        val subscription = item.rankSubscription
        // The consumer's level for this rank indexes the rank's level list. Without a consumer
        // rank the index is 0, and an index past the end gives null. For example, level 2 with
        // three levels takes the third.
        val level = subscription.level.getOrNull(consumerRanks.firstOrNull { it.rankId == item.id }?.level ?: 0)
        val paymentSubscription = customer?.getPaymentSubscription(subscription, products)
        val status = paymentSubscription?.statusStr(requireContext()) ?: getString(R.string.rank_subscription_not_subscribed)
        // Null parts are dropped: with no level, the second line is just the status.
        return ContentAdapter.Row(item.name, listOfNotNull(level?.description, status).joinToString("\n"), level?.listImageUrl)
    }

    override fun open(item: Rank) {
        val product = products.firstOrNull { it.rankId == item.id } ?: return
        // Opened for a result so that onActivityResult can confirm a subscription.
        startActivityForResult(RankSubscriptionDetailActivity.companion.createIntent(requireContext(), item.rankSubscription, product,
                consumerRanks.firstOrNull { it.rankId == item.id }, customer), REQUEST_DETAIL)
    }

    /** A subscription made from the rank's screen: its plan is named in a confirmation. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val completed = data?.getStringExtra(RankSubscriptionDetailActivity.ExtraKey.PaymentSubscribeComplete.name)
        // The dialog appears only for a successful return from this request that carries the
        // completed plan name.
        if (requestCode != REQUEST_DETAIL || resultCode != Activity.RESULT_OK || completed == null) return
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.payment_subscribe_completion_alert_title)
                .setMessage(getString(R.string.payment_subscribe_completion_alert_message, completed))
                .setPositiveButton(R.string.ok, null)
                .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentSubscribeEvent(event: PaymentSubscribeEvent) = refresh()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentUnsubscribeEvent(event: PaymentUnsubscribeEvent) = refresh()

    /**
     * Every step of the chain uses this. A failed request shows an empty list instead of going on
     * to the next step.
     */
    private fun <T> callback(onSuccess: (T) -> Unit) = object : ApiCallback<T>() {
        override fun onSuccess(body: T) = onSuccess(body)

        override fun onError(error: ApiError?, message: ErrorMessage) = show(emptyList())
    }
}
