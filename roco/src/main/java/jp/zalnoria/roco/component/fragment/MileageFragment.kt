/*
 * Shows one point program of a function: the first program the server returns for the function id
 * in the arguments, with its summary and the ways to earn points. onCreateView inflates the
 * layout, registers on the default EventBus and requests the programs. show stores the program,
 * fills the summary and rebuilds the earning rows. A PointEvent reloads the stored program by id.
 * bindSummary is also used by the program list, so both screens wire the same three buttons.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.request
import jp.zalnoria.roco.component.activity.ExchangeActivity
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.component.activity.MileageExpirationDateActivity
import jp.zalnoria.roco.component.activity.MileageHistoryActivity
import jp.zalnoria.roco.model.Mileage
import jp.zalnoria.roco.model.event.PointEvent
import jp.zalnoria.roco.util.CurrencyFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The point program of a function: its total balance, the ways to its history, expiry dates and rewards, and how
 * points are earned.
 */
class MileageFragment : BaseFragment() {

    companion object {
        private const val KEY_FUNCTION_ID = "functionId"

        fun newInstance(functionId: Long) = MileageFragment().apply {
            arguments = Bundle().apply { putLong(KEY_FUNCTION_ID, functionId) }
        }

        /** Fills a fragment_mileage_summary view: the program's name and total, and its three buttons. */
        fun bindSummary(view: View, mileage: Mileage, balance: Int?) {
            val context = view.context
            // A program without a unit appends nothing after the number.
            val unit = mileage.unit ?: ""
            view.findViewById<TextView>(R.id.mileage_name).text = mileage.name
            // A null balance shows an empty text, not zero, so the summary can be drawn before the
            // total arrives. For example, 1200 with unit "pt" shows the formatted 1200 followed by
            // "pt".
            view.findViewById<TextView>(R.id.mileage_balance).text = balance?.let { CurrencyFormatter.format(it) + unit } ?: ""
            view.findViewById<View>(R.id.button_history).setOnClickListener {
                context.startActivity(MileageHistoryActivity.createIntent(context, mileage))
            }
            view.findViewById<View>(R.id.button_expiration_date).setOnClickListener {
                context.startActivity(MileageExpirationDateActivity.createIntent(context, mileage))
            }
            view.findViewById<View>(R.id.button_exchange).setOnClickListener {
                // The exchange screen gets the DefaultFunctionIds entry whose id equals the
                // program's function id, or Mileage when no entry matches.
                val functionId = DefaultFunctionIds.values().firstOrNull { it.id == mileage.functionId } ?: DefaultFunctionIds.Mileage
                context.startActivity(ExchangeActivity.createIntent(context, functionId, mileage, unit))
            }
        }
    }

    /**
     * Set by show and null until the first response; onPointEvent returns early while it is null.
     */
    private var mileage: Mileage? = null
    private lateinit var root: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_mileage_function, container, false)
        // Registered here and unregistered in onDestroyView, so PointEvents are received only
        // while the view exists.
        EventBus.getDefault().register(this)
        // Only the first program of the response is shown; an empty or null list leaves the layout
        // unfilled.
        ApiClient.mileageService.getMileages(arguments!!.getLong(KEY_FUNCTION_ID)).request { response ->
            response.mileages?.firstOrNull()?.let { show(it) }
        }
        return root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** Points were spent or earned elsewhere: the program and its total are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPointEvent(event: PointEvent) {
        val id = mileage?.id ?: return
        ApiClient.mileageService.getMileage(id).request { response -> response.mileage?.let { show(it) } }
    }

    private fun show(mileage: Mileage) {
        this.mileage = mileage
        val summary = root.findViewById<View>(R.id.summary)
        // Drawn first without a balance so the name and buttons work at once; the total fills in
        // when its own request answers.
        bindSummary(summary, mileage, null)
        ApiClient.mileageService.getPointTotalBalance(mileage.id).request { response -> bindSummary(summary, mileage, response.totalBalance?.balance) }
        val items = root.findViewById<LinearLayout>(R.id.acquisition_items)
        // Cleared before adding rows, so a reload after a PointEvent does not duplicate the
        // earning items.
        items.removeAllViews()
        for (item in mileage.acquisitionItems) {
            val row = LayoutInflater.from(root.context).inflate(R.layout.fragment_mileage_acquisition_item, items, false)
            row.findViewById<TextView>(R.id.title).text = item.title
            row.findViewById<TextView>(R.id.description).text = item.description
            // Only items with a destination function become tappable, and a tap opens that
            // function's screen.
            item.destinationFunction?.let { function ->
                row.setOnClickListener { it.context.startActivity(FunctionActivity.createIntent(it.context, function.info)) }
            }
            items.addView(row)
        }
    }
}
