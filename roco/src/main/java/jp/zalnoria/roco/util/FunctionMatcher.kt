package jp.zalnoria.roco.util

import jp.zalnoria.roco.define.Function

object FunctionMatcher {
    /** A tab matches an event for its own function or for a function listed in its sections. */
    fun matches(function: Function, target: Function?): Boolean =
        target != null && (function == target || function.info.getAllFunctions().orEmpty().contains(target))
}
