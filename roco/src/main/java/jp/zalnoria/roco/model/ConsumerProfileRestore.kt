/*
 * Pairs a consumer's restore number and PIN, and can be saved or sent through Java serialization.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class ConsumerProfileRestore(
    private val id: Long,
    val restoreNumber: Long,
    val restorePIN: Long) : Serializable
