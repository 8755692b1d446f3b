package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.component.activity.WebActivity
import jp.zalnoria.roco.component.contract.BrowserFunctionFragment
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.model.WebStruct

/**
 * A function that is a menu: its sections' functions (or its web pages) in a list; a tap opens one.
 */
open class ListDisplayWrapper : BaseFragment(), BrowserFunctionFragment {

    companion object {
        const val KEY_FUNCTION = "function"

        fun wrap(function: Function): BaseFragment = ListDisplayWrapper().with(function)
    }

    protected open val layoutRes: Int = R.layout.fragment_linear_function

    protected fun with(function: Function): BaseFragment = apply {
        arguments = Bundle().apply { putSerializable(KEY_FUNCTION, function) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val info = (arguments!!.getSerializable(KEY_FUNCTION) as Function).info
        val items: List<Any> = info.scrollMenuItems ?: info.getAllContents()
        val context = inflater.context
        val labels = items.map {
            when (it) {
                is Function -> it.info.getTitle(context)
                is WebStruct -> it.getTitle(context)
                else -> it.toString()
            }
        }
        val list = inflater.inflate(layoutRes, container, false) as AbsListView
        list.adapter = ArrayAdapter(context, R.layout.function_item, labels)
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
        if (info.isBrowser()) info.startBrowser(requireContext())
        else startActivity(FunctionActivity.createIntent(requireContext(), info, pathComponents))
    }
}
