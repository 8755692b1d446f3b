package jp.tallevel.core

/**
 * Repeats a failed request.
 */
fun interface RetryAction {
    fun retry()
}
