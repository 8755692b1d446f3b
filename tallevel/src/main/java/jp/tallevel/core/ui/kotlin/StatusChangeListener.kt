package jp.tallevel.core.ui.kotlin

/**
 * Told when the member's account status changed.
 */
interface StatusChangeListener {
    fun onStatusChanged()
}
