/*
 * Pairs a MaterialKey with its string value as a serializable value.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import jp.zalnoria.roco.define.MaterialKey

data class Material(val key: MaterialKey,
                    val value: String): Serializable
