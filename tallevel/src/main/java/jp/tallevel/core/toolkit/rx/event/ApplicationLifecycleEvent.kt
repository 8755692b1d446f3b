/*
 * An app-lifecycle event; returning to the foreground is its only transition.
 */
package jp.tallevel.core.toolkit.rx.event

data class ApplicationLifecycleEvent(val transition: Transition) {
    enum class Transition { RETURNED_TO_FOREGROUND }
}
