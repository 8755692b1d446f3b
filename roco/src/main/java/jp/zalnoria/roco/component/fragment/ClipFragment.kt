package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.define.Function

/** The clip function as a tab: the same lists as its own screen. */
class ClipFragment : ClipFunctionFragment() {
    companion object {
        fun newInstance(function: Function) = ClipFragment().withFunction(function)
    }
}
