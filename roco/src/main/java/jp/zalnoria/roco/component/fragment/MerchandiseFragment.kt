package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.define.Function

/** Placeholder until its issue makes this screen real: it shows the function's title. */
class MerchandiseFragment : FunctionTitleFragment(Function.Merchandise) {
    companion object {
        fun newInstance(params: Array<String>?) = MerchandiseFragment()
    }
}
