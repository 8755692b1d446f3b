package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.define.Function

/** Placeholder until its issue makes this screen real: it shows the function's title. */
class MembershipCardFragment : FunctionTitleFragment(Function.MembershipCard) {
    companion object {
        fun newInstance() = MembershipCardFragment()
    }
}
