package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.define.Function

/** Placeholder until its issue makes this screen real: it shows the function's title. */
class ShopFragment2 : FunctionTitleFragment(Function.Shop) {
    companion object {
        fun newInstance(params: Array<String>?) = ShopFragment2()
    }
}
