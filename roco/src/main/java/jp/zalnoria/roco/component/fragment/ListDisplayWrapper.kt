/*
 * Turns a function's menu into one flat list. items holds Function entries, WebStruct entries and
 * section titles as strings, and labels holds their text at the same positions. The adapter and
 * the click listener both index items by position. Subclasses can override layoutRes and reuse
 * with to store the function argument.
 */
package jp.zalnoria.roco.component.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.component.activity.WebActivity
import jp.zalnoria.roco.component.contract.BrowserFunctionFragment
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.model.WebStruct

/**
 * A function that is a menu: its sections' functions under their titles, each with its image (or its web pages) in a
 * list; a tap opens one.
 */
open class ListDisplayWrapper : BaseFragment(), BrowserFunctionFragment {

    companion object {
        const val KEY_FUNCTION = "function"

        fun wrap(function: Function): BaseFragment = ListDisplayWrapper().with(function)
    }

    /**
     * Any layout a subclass supplies must inflate to an AbsListView, or the cast in onCreateView
     * fails.
     */
    protected open val layoutRes: Int = R.layout.fragment_linear_function

    protected fun with(function: Function): BaseFragment = apply {
        arguments = Bundle().apply { putSerializable(KEY_FUNCTION, function) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val info = (arguments!!.getSerializable(KEY_FUNCTION) as Function).info
        // A section's title heads its functions; an untitled section has no header.
        val items: List<Any> = (info.scrollMenuItems ?: info.getAllContents()).filter { it != "" }
        val context = inflater.context
        // labels[i] always describes items[i]. The adapter draws the labels but takes each row's
        // enabled state and style from items.
        val labels = items.map {
            when (it) {
                is Function -> it.info.getTitle(context)
                is WebStruct -> it.getTitle(context)
                else -> it.toString()
            }
        }
        val list = inflater.inflate(layoutRes, container, false) as AbsListView
        list.adapter = object : ArrayAdapter<String>(context, R.layout.function_item, labels) {
            // Returning false makes the list ask isEnabled for each row, so title strings take no
            // taps.
            override fun areAllItemsEnabled() = false

            override fun isEnabled(position: Int) = items[position] !is String

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                (super.getView(position, convertView, parent) as TextView).apply {
                    val item = items[position]
                    // The drawable and the typeface are both set on every call because rows are
                    // recycled. A value of 0 clears the start image for titles and web pages.
                    setCompoundDrawablesRelativeWithIntrinsicBounds((item as? Function)?.info?.getFunctionImage(context) ?: 0, 0, 0, 0)
                    setTypeface(null, if (item is String) Typeface.BOLD else Typeface.NORMAL)
                }
        }
        // Titles never reach this listener because they are disabled. Any other type is ignored.
        list.setOnItemClickListener { _, _, position, _ ->
            when (val item = items[position]) {
                is Function -> launch(item, emptyArray())
                is WebStruct -> startActivity(WebActivity.createIntent(context, item))
            }
        }
        return list
    }

    override fun launch(function: Function, pathComponents: Array<String>) {
        val info = function.info
        // Browser functions leave the app through startBrowser. All others open in
        // FunctionActivity with the given path.
        if (info.isBrowser()) info.startBrowser(requireContext())
        else startActivity(FunctionActivity.createIntent(requireContext(), info, pathComponents))
    }
}
