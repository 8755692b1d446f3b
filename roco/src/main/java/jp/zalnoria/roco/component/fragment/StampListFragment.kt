/*
 * Lists stamp cards through StampFragment's loadCards and bindCard, and a tap opens the card's
 * stamp exchange in ExchangeActivity. A link's path arrives in the arguments or through launch.
 * Its first part, read as a card id, waits in linkedId until a loaded list contains that card,
 * which is then opened once. Each StampEvent reloads the list while the view exists.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.ExchangeActivity
import jp.zalnoria.roco.component.adapter.ItemAdapter
import jp.zalnoria.roco.component.contract.FunctionFragment
import jp.zalnoria.roco.define.ExchangeFrom
import jp.zalnoria.roco.model.StampCardInfo
import jp.zalnoria.roco.model.event.StampEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The consumer's stamp cards in a list, each with the stamps held; a tap, or a link's path with the card's id,
 * opens the card's rewards.
 */
class StampListFragment : BaseFragment(), FunctionFragment {

    companion object {
        fun newInstance(params: Array<String>?) = StampListFragment().withParams(params)
    }

    /** The id of the card that a link asked for, until the list shows it. */
    private var linkedId: Long? = null

    private val adapter = ItemAdapter<StampCardInfo>(R.layout.stamp_card_item, ::openRewards) { view, info -> StampFragment.bindCard(view, info) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_stamp_list, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        EventBus.getDefault().register(this)
        // Params are applied before the cards load, so the id waits in linkedId for the load's
        // callback.
        arguments?.getStringArray(ContentListFragment.KEY_PARAMS)?.let { launch(it) }
        // openLinked is skipped once the fragment is no longer added, since startActivity needs an
        // activity.
        StampFragment.loadCards { adapter.show(it); if (isAdded) openLinked() }
        return list
    }

    override fun launch(pathComponents: Array<String>) {
        // No parts, or a first part that is not a number, clears any pending id.
        linkedId = pathComponents.firstOrNull()?.toLongOrNull()
        openLinked()
    }

    private fun openLinked() {
        val id = linkedId ?: return
        val card = adapter.items.firstOrNull { it.stampCardId == id } ?: return
        // Cleared before opening so a later reload from a StampEvent does not open the card again.
        linkedId = null
        openRewards(card)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStampEvent(event: StampEvent) = StampFragment.loadCards { adapter.show(it) }

    private fun openRewards(info: StampCardInfo) {
        val card = info.stampCard!!
        startActivity(ExchangeActivity.createIntent(requireContext(), card, ExchangeFrom.Stamp, card.getUnit(requireContext())))
    }
}
