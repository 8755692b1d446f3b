/*
 * Carries a restore number and PIN, the same pair that ConsumerProfileRestore holds.
 */
package jp.zalnoria.roco.model

data class ConsumerRestoreRequest(
        val restoreNumber: Long,
        val restorePIN: Long)
