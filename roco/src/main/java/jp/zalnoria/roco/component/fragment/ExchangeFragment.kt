/*
 * Builds the reward list in two steps. load decides from the arguments which exchangers apply and
 * fetches them. show then asks ExchangePresenter for the balance before it puts the balance text
 * and the rows on screen. The arguments are read through getters on every access: a point instance
 * has a mileage and no stamp card, and a stamp-card instance the reverse. Each PointEvent or
 * StampEvent reruns the whole load while the fragment is registered on the bus.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.request
import jp.zalnoria.roco.component.activity.ExchangeDetailActivity
import jp.zalnoria.roco.component.adapter.ItemAdapter
import jp.zalnoria.roco.component.presenter.ExchangePresenter
import jp.zalnoria.roco.define.ExchangeFrom
import jp.zalnoria.roco.model.Exchanger
import jp.zalnoria.roco.model.Mileage
import jp.zalnoria.roco.model.StampCard
import jp.zalnoria.roco.model.event.PointEvent
import jp.zalnoria.roco.model.event.StampEvent
import jp.zalnoria.roco.util.CurrencyFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The rewards that a point program's points or a stamp card's stamps can be exchanged for, with the consumer's
 * balance; a tap opens a reward's detail. A program's rewards are those of its function's exchanger categories
 * (only the program's own when it names them), a card's those of its categories, or its checkpoints not yet
 * exchanged.
 */
class ExchangeFragment : BaseFragment() {

    companion object {
        private const val KEY_FUNCTION_ID = "functionId"
        private const val KEY_MILEAGE = "mileage"
        private const val KEY_STAMP_CARD = "stampCard"
        private const val KEY_EXCHANGE_FROM = "exchangeFrom"
        private const val KEY_UNIT = "unit"

        /**
         * Point variant: exchangeFrom is always Point, and the function id is stored for the
         * category request.
         */
        fun newInstance(functionId: DefaultFunctionIds, mileage: Mileage, unit: String?) = ExchangeFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_FUNCTION_ID, functionId)
                putSerializable(KEY_MILEAGE, mileage)
                putSerializable(KEY_EXCHANGE_FROM, ExchangeFrom.Point)
                putString(KEY_UNIT, unit)
            }
        }

        /**
         * Stamp-card variant: no function id is stored, and exchangeFrom chooses between the
         * card's categories and its checkpoints.
         */
        fun newInstance(stampCard: StampCard, exchangeFrom: ExchangeFrom, unit: String?) = ExchangeFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_STAMP_CARD, stampCard)
                putSerializable(KEY_EXCHANGE_FROM, exchangeFrom)
                putString(KEY_UNIT, unit)
            }
        }
    }

    private val mileage get() = arguments!!.getSerializable(KEY_MILEAGE) as? Mileage
    private val stampCard get() = arguments!!.getSerializable(KEY_STAMP_CARD) as? StampCard
    /**
     * Both factories store a value here, and the non-null cast relies on that.
     */
    private val exchangeFrom get() = arguments!!.getSerializable(KEY_EXCHANGE_FROM) as ExchangeFrom
    /**
     * A missing unit becomes an empty suffix.
     */
    private val unit get() = arguments!!.getString(KEY_UNIT).orEmpty()
    private lateinit var balance: TextView
    private val adapter = ItemAdapter<Exchanger>(R.layout.exchange_item, ::openDetail) { view, exchanger ->
        view.findViewById<TextView>(R.id.exchanger_name).text = exchanger.name
        view.findViewById<TextView>(R.id.exchanger_amount).text = CurrencyFormatter.format(exchanger.neededAmount) + unit
        // The category name is shown only when the setting is on. Otherwise the text is cleared,
        // which also resets a recycled row.
        view.findViewById<TextView>(R.id.exchanger_category).text =
            exchanger.category?.name?.takeIf { AppConfig.getInstance().exchangerCategoryNameIsEnabled }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_exchange, container, false)
        balance = root.findViewById(R.id.exchange_balance)
        root.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@ExchangeFragment.adapter
        }
        EventBus.getDefault().register(this)
        load()
        return root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** An exchange took points or stamps: the balances are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPointEvent(event: PointEvent) = load()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStampEvent(event: StampEvent) = load()

    private fun load() {
        val mileage = mileage
        val stampCard = stampCard
        val limit = AppConfig.getDefaultPager()
        when {
            mileage != null -> {
                val functionId = arguments!!.getSerializable(KEY_FUNCTION_ID) as DefaultFunctionIds
                // Only the first page of categories, up to the default pager size, is considered.
                ApiClient.exchangeService.getExchangerCategories(functionId.id, 0, limit).request { response ->
                    val own = mileage.exchangeCategoryIds
                    // Server categories are kept only if the program lists them. For example,
                    // response ids 1, 2 and 3 with own ids 2 and 5 leave 2, and a null own list
                    // keeps all three.
                    val categoryIds = response.exchangerCategories.orEmpty().map { it.id }.filter { own == null || it in own }
                    loadExchangers(categoryIds)
                }
            }
            // Checkpoint mode needs the consumer's card state to tell which checkpoint rewards are
            // still open.
            stampCard != null && exchangeFrom == ExchangeFrom.Checkpoint ->
                ApiClient.stampService.getConsumerStampCard(stampCard.id).request { response ->
                    show(stampCard.getExchangeableExchangers(response.consumerStampCard))
                }
            // An instance with neither a mileage nor a stamp card matches no branch and loads
            // nothing.
            stampCard != null -> loadExchangers(stampCard.exchangerCategoryIds)
        }
    }

    private fun loadExchangers(categoryIds: List<Long>) {
        // The category ids go as one comma-joined parameter, so ids 4 and 9 become "4,9". Only the
        // first page of exchangers is fetched.
        ApiClient.exchangeService.getExchangers(categoryIds.joinToString(","), 0, AppConfig.getDefaultPager()).request { show(it.exchangers.orEmpty()) }
    }

    private fun show(exchangers: List<Exchanger>) {
        ExchangePresenter.loadBalance(exchangers, mileage?.id, stampCard?.id) {
            // The balance is read from the first exchanger inside the presenter's callback. An
            // empty list or a null balance clears the text.
            val held = exchangers.firstOrNull()?.balance
            balance.text = held?.let { balance.context.getString(R.string.exchange_balance, CurrencyFormatter.format(it) + unit) }
            adapter.show(exchangers)
        }
    }

    private fun openDetail(exchanger: Exchanger) {
        // Passes the unit, whichever of the two ids is set, and exchangeFrom to the detail screen.
        startActivity(ExchangeDetailActivity.newIntent(requireContext(), exchanger, unit, mileage?.id, stampCard?.id, exchangeFrom))
    }
}
