/*
 * Pairs a Function with a FunctionInfo. getCustomfunctionInfo writes the function into that
 * FunctionInfo and returns the same instance, so every call mutates shared state.
 */
package jp.zalnoria.roco.model

import jp.zalnoria.roco.define.Function

data class FunctionSetting(val function: Function,
                           private val functionInfo: FunctionInfo) {

    fun getCustomfunctionInfo(): FunctionInfo {
        functionInfo.function = function
        return functionInfo
    }
}
