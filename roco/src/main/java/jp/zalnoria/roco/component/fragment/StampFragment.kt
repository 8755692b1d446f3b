package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.ViewMode
import jp.zalnoria.roco.define.Function

/** Placeholder until its issue makes this screen real: it shows the function's title. */
class StampFragment : FunctionTitleFragment(Function.Stamp) {
    companion object {
        fun newInstance(viewMode: ViewMode) = StampFragment()
    }
}
