package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.define.Function

/** The search function as a tab: the same form and results as its own screen. */
class SearchFragment : SearchFunctionFragment() {
    companion object {
        fun newInstance(function: Function) = SearchFragment().withFunction(function)
    }
}
