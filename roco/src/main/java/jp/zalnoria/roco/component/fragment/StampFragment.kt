/*
 * Shows each stamp card as a sheet in a RecyclerView. loadCards fetches the card list, then the
 * consumer's state of each card, and calls back once every one of those requests has ended;
 * StampListFragment reuses it along with bindCard. The fragment is registered on EventBus while
 * its view exists and reloads all cards on each StampEvent. bindSheet lays out one grid cell per
 * card cell, marks stamped and used cells, and places each stamp's image with its offset and
 * rotation.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.ViewMode
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.request
import jp.zalnoria.roco.component.activity.ExchangeActivity
import jp.zalnoria.roco.component.adapter.ItemAdapter
import jp.zalnoria.roco.define.ExchangeFrom
import jp.zalnoria.roco.model.ConsumerEmptyStamp
import jp.zalnoria.roco.model.StampCardInfo
import jp.zalnoria.roco.model.event.StampEvent
import jp.zalnoria.roco.util.DateUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The consumer's stamp cards as sheets: a grid of the card's cells with the stamps got (used ones apart) and the
 * checkpoints, and the ways to exchange stamps or a reached checkpoint.
 */
class StampFragment : BaseFragment() {

    companion object {
        fun newInstance(viewMode: ViewMode) = StampFragment()

        /** The cards on show, each with the consumer's state of it. */
        fun loadCards(done: (List<StampCardInfo>) -> Unit) {
            ApiClient.stampService.getStampCards().request { response ->
                val infos = response.stampCards.orEmpty().map { StampCardInfo(it.id, it) }
                // Counts the requests still pending. Each success or error counts it down and done
                // runs at zero, so a card whose request failed is still listed, only without
                // consumerStampCard. With no cards, done runs at once because the loop would never
                // call it.
                var left = infos.size
                if (left == 0) done(infos)
                for (info in infos) {
                    ApiClient.stampService.getConsumerStampCard(info.stampCardId).request({ if (--left == 0) done(infos) }) {
                        info.consumerStampCard = it.consumerStampCard
                        if (--left == 0) done(infos)
                    }
                }
            }
        }

        /** Fills a stamp_card_item view: the card's name, the stamps the consumer holds, and the card's end. */
        fun bindCard(view: View, info: StampCardInfo) {
            val card = info.stampCard!!
            val context = view.context
            view.findViewById<TextView>(R.id.stamp_card_name).text = card.name
            view.findViewById<TextView>(R.id.stamp_card_count).text =
                context.getString(R.string.stamp_count, info.consumerStampCard?.unusedStamps?.size ?: 0, card.getUnit(context))
            view.findViewById<TextView>(R.id.stamp_card_period).text =
                context.getString(R.string.stamp_card_period, DateUtil.toDisplayDate(card.displayEndDate))
        }
    }

    private val adapter = ItemAdapter<StampCardInfo>(R.layout.fragment_stamp_sheet) { view, info -> bindSheet(view, info) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_stamp_function, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        EventBus.getDefault().register(this)
        loadCards { adapter.show(it) }
        return list
    }

    override fun onDestroyView() {
        // Undoes the register in onCreateView, so the bus keeps no reference to a fragment whose
        // view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** Stamps were got or spent elsewhere: the cards are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStampEvent(event: StampEvent) = loadCards { adapter.show(it) }

    private fun bindSheet(view: View, info: StampCardInfo) {
        bindCard(view, info)
        val card = info.stampCard!!
        val context = view.context
        val consumer = info.consumerStampCard
        val stamped = consumer?.let { it.usedStamps.size + it.unusedStamps.size } ?: 0
        // The cell count falls back from cellCount to limitStampCount to the stamps held. With no
        // cellCount, a limitStampCount of 10 and 3 stamps give 10 cells.
        val cells = card.cellCount ?: card.limitStampCount ?: stamped
        // Requests 10 − 3 = 7 empty stamps in that example; maxOf keeps the count at zero when
        // stamps outnumber cells.
        consumer?.setEmptyStamps(maxOf(cells - stamped, 0))
        val stamps = consumer?.getAllStamps().orEmpty()
        val grid = view.findViewById<GridLayout>(R.id.stamp_grid)
        // Cleared first because a recycled sheet view still holds the cells of the card bound to
        // it before.
        grid.removeAllViews()
        // Without a column count the grid is 1 to 5 wide, so 3 cells give 3 columns and 12 cells
        // give 5.
        grid.columnCount = card.columnCount ?: cells.coerceIn(1, 5)
        for (index in 0 until cells) {
            val cell = LayoutInflater.from(context).inflate(R.layout.stamp_item, grid, false)
            val stamp = stamps.getOrNull(index)
            // Selected marks a real stamp and activated a used one; empty stamps and cells past
            // the end of the list stay plain.
            cell.isSelected = stamp != null && stamp !is ConsumerEmptyStamp
            cell.isActivated = stamp?.isUsed == true
            // A cell at a checkpoint shows the checkpoint's name, any other cell its 1-based
            // number.
            cell.findViewById<TextView>(R.id.stamp_label).text = card.checkpoint(index)?.name ?: (index + 1).toString()
            // An image is looked up only for selected cells, matched by stampId, and a used stamp
            // takes the used image.
            val image = card.stamps.firstOrNull { cell.isSelected && it.id == stamp?.stampId }?.let { if (cell.isActivated) it.usedImage else it.image }
            if (image != null && stamp != null) {
                val imageView = cell.findViewById<ImageView>(R.id.stamp_image)
                val density = context.resources.displayMetrics.density
                // Offsets are multiplied by the screen density, so a diffX of 4 on a density-2
                // screen moves the image 8 px.
                imageView.translationX = stamp.layoutInfo.diffX * density
                imageView.translationY = stamp.layoutInfo.diffY * density
                imageView.rotation = stamp.layoutInfo.rotation
                Picasso.with(context).load(image).into(imageView)
            }
            grid.addView(cell)
        }
        view.findViewById<View>(R.id.button_exchange).setOnClickListener {
            context.startActivity(ExchangeActivity.createIntent(context, card, ExchangeFrom.Stamp, card.getUnit(context)))
        }
        view.findViewById<View>(R.id.button_checkpoint).apply {
            // The checkpoint exchange button appears only when the card has checkpoints.
            visibility = if (card.checkpoints.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { context.startActivity(ExchangeActivity.createIntent(context, card, ExchangeFrom.Checkpoint, card.getUnit(context))) }
        }
    }
}
