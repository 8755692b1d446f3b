package jp.zalnoria.roco.component.adapter

import android.content.Context
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.define.TabName
import jp.zalnoria.roco.model.BasePointModel
import jp.zalnoria.roco.model.MileageHistoryHeader
import jp.zalnoria.roco.util.CurrencyFormatter
import jp.zalnoria.roco.util.DateUtil

/**
 * Rows of points by date: balances by their expiry, histories by their operation; gains with "+", losses with "-".
 * A list header names the two columns of its tab.
 */
class MileageBalanceAdapter(context: Context) : ItemAdapter<BasePointModel>(R.layout.mileage_expiration_date_item, bind = { view, item ->
    val date = view.findViewById<TextView>(R.id.date)
    val value = view.findViewById<TextView>(R.id.value)
    if (item is MileageHistoryHeader) {
        date.setText(if (item.tabName == TabName.MileageRevocationHistory) R.string.mileage_header_expired_date else R.string.mileage_header_operated_date)
        value.setText(R.string.mileage_header_amount)
    } else {
        date.text = DateUtil.toDisplayDate(item.date)
        value.text = (if (item.value > 0) "+" else "") + CurrencyFormatter.format(item.value)
    }
})
