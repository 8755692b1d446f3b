/*
 * Keeps two parallel lists, rules and their row views, and calls update after every edit. Edits
 * include the total, a fixed price, a plus or minus tap, or a new rule. update divides what the
 * fixed-price rules leave of the bill among the people of the rules flagged mutable. It then
 * writes each mutable rule's price back into its row and shows the amount collected next to its
 * difference from the bill.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.model.PaymentRule
import jp.zalnoria.roco.util.CurrencyFormatter

/**
 * Splits a bill: the first rule's people share what the fixed rules (each a number of people paying a given
 * price) leave of the total, rounded up to the yen; the sum collected and its difference to the bill follow.
 */
class BillSplitterFragment : BaseFragment() {
    companion object {
        fun newInstance() = BillSplitterFragment()
    }

    /**
     * rules and rows grow together in addRule, so index i of one always matches index i of the
     * other. update relies on this.
     */
    private val rules = mutableListOf<PaymentRule>()
    private val rows = mutableListOf<View>()
    private lateinit var total: EditText
    private lateinit var result: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_bill_splitter_function, container, false)
        // The fields outlive a recreated view, so the old rules and rows are dropped before new
        // ones are built.
        rules.clear()
        rows.clear()
        val rulesView = root.findViewById<LinearLayout>(R.id.rules)
        // total and result are assigned before the first addRule, because addRule ends in update,
        // which reads both.
        total = root.findViewById(R.id.bill_total)
        result = root.findViewById(R.id.bill_result)
        total.addTextChangedListener(watcher { update() })
        addRule(rulesView, PaymentRule(2, 0))
        root.findViewById<View>(R.id.button_add_rule).setOnClickListener { addRule(rulesView, PaymentRule(1, 0).apply { isMutable = false }) }
        return root
    }

    private fun addRule(container: LinearLayout, rule: PaymentRule) {
        val row = LayoutInflater.from(container.context).inflate(R.layout.payment_rule_item, container, false)
        val price = row.findViewById<EditText>(R.id.rule_price)
        // A mutable rule's price is computed, so its field is disabled. Only fixed rules take
        // typed prices.
        price.isEnabled = !rule.isMutable
        price.addTextChangedListener(watcher {
            // update writes mutable prices into their fields, which fires this watcher again. The
            // guard keeps that from feeding back into update.
            if (!rule.isMutable) {
                // Text that does not parse, including an empty field, counts as 0.
                rule.price = price.text.toString().toIntOrNull() ?: 0
                update()
            }
        })
        row.findViewById<View>(R.id.rule_plus).setOnClickListener { rule.incrementPeopleNumber(); update() }
        row.findViewById<View>(R.id.rule_minus).setOnClickListener { rule.decrementPeopleNumber(); update() }
        rules.add(rule)
        rows.add(row)
        container.addView(row)
        update()
    }

    private fun update() {
        val bill = total.text.toString().toIntOrNull() ?: 0
        val fixed = rules.filter { !it.isMutable }.sumOf { it.sumPrice }
        val sharing = rules.filter { it.isMutable }.sumOf { it.people }
        // This is a ceiling division. With a bill of 10001, one fixed rule worth 3000 and 2
        // sharing people, the share is (7001 + 1) / 2 = 3501. When the fixed rules exceed the
        // bill, the share is 0. When nobody shares, the share is 0 instead of a division by zero.
        val share = if (sharing == 0) 0 else (maxOf(bill - fixed, 0) + sharing - 1) / sharing
        rules.filter { it.isMutable }.forEach { it.price = share }
        rules.forEachIndexed { i, rule ->
            val row = rows[i]
            row.findViewById<TextView>(R.id.rule_people).text = getString(R.string.bill_splitter_people, rule.people)
            if (rule.isMutable) row.findViewById<TextView>(R.id.rule_price).text = rule.price.toString()
        }
        val collected = rules.sumOf { it.sumPrice }
        // A positive difference means more is collected than the bill, which can happen because
        // the share rounds up.
        result.text = getString(R.string.bill_splitter_result, CurrencyFormatter.format(collected), CurrencyFormatter.format(collected - bill))
    }

    private fun watcher(onChange: () -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = onChange()
    }
}
