/*
 * Titled group of functions; the defaults give an empty title and a null list.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import jp.zalnoria.roco.define.Function

data class FunctionSection(val title : String = "",
                            val functions: List<Function>? = null ) : Serializable
