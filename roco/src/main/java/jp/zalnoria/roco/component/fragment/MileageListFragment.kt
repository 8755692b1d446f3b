/*
 * Lists the point programs of the default Mileage function, each drawn with
 * MileageFragment.bindSummary. load fetches the programs and shows them at once, then asks for
 * each program's total in a separate request. balances caches the totals by program id, and a row
 * is redrawn when its total arrives. A PointEvent runs load again while the view exists.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.request
import jp.zalnoria.roco.component.adapter.ItemAdapter
import jp.zalnoria.roco.model.Mileage
import jp.zalnoria.roco.model.event.PointEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The consumer's point programs, each with its total balance and the ways to its history, expiry dates and rewards.
 */
class MileageListFragment : BaseFragment() {

    companion object {
        /**
         * params is ignored; the fragment is created without arguments.
         */
        fun newInstance(params: Array<String>?) = MileageListFragment()
    }

    /**
     * Read by the row binder; a program with no entry yet shows an empty balance.
     */
    private val balances = mutableMapOf<Long, Int>()
    private val adapter = ItemAdapter<Mileage>(R.layout.fragment_mileage_summary) { view, mileage ->
        MileageFragment.bindSummary(view, mileage, balances[mileage.id])
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_mileage_list, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        EventBus.getDefault().register(this)
        load()
        return list
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPointEvent(event: PointEvent) = load()

    private fun load() {
        ApiClient.mileageService.getMileages(DefaultFunctionIds.Mileage.id).request { response ->
            val mileages = response.mileages.orEmpty()
            adapter.show(mileages)
            for (mileage in mileages) {
                ApiClient.mileageService.getPointTotalBalance(mileage.id).request { total ->
                    balances[mileage.id] = total.totalBalance?.balance ?: 0
                    // Only that program's row is redrawn, found by its position in the adapter's
                    // current list.
                    adapter.notifyItemChanged(adapter.items.indexOf(mileage))
                }
            }
        }
    }
}
