package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.define.Function

/** Placeholder until its issue makes this screen real: it shows the function's title. */
class RankSubscriptionFragment : FunctionTitleFragment(Function.RankSubscription) {
    companion object {
        fun newInstance(params: Array<String>?) = RankSubscriptionFragment()
    }
}
