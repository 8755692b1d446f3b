package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.define.Function

/** Placeholder until its issue makes this screen real: it shows the function's title. */
class LeafletFragment : FunctionTitleFragment(Function.Leaflet) {
    companion object {
        fun newInstance() = LeafletFragment()
    }
}
