package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.define.Function

/**
 * The screen of a function whose content is a menu of web pages.
 */
object FunctionFragmentFactory {
    fun create(function: Function): BaseFragment = ListDisplayWrapper.wrap(function)
}
