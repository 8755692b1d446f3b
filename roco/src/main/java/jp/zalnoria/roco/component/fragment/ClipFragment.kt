package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.component.contract.RefreshableFragment
import jp.zalnoria.roco.define.Function

/** Placeholder until its issue makes this screen real: it shows the function's title. */
class ClipFragment : FunctionTitleFragment(Function.Clip), RefreshableFragment {
    override fun refresh() {}

    companion object {
        fun newInstance(function: Function) = ClipFragment()
    }
}
