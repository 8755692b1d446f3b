package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.define.Function

/**
 * Placeholder of the function screens that their own issues make real: it shows the function's title.
 */
abstract class FunctionTitleFragment(private val function: Function) : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_function_title, container, false) as TextView
        view.text = function.info.getTitle(inflater.context)
        return view
    }
}
