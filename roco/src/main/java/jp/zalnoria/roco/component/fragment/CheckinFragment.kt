package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.define.CheckinType
import jp.zalnoria.roco.define.Function

/** Placeholder until its issue makes this screen real: it shows the function's title. */
class CheckinFragment : FunctionTitleFragment(Function.GpsCheckin) {
    companion object {
        fun newInstance(type: CheckinType) = CheckinFragment()
    }
}
