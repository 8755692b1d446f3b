package jp.tallevel.core.manager.synchronize

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.launch
import jp.tallevel.core.MGReBaseApplication

/**
 * Runs the app's synchronisation at most once per [INTERVAL_MILLIS] and lets screens wait for it
 * before they open the main screen.
 */
class SynchronizeHelper private constructor() {

    companion object {
        const val INTERVAL_MILLIS = 60 * 60 * 1000L
        private val helper = SynchronizeHelper()

        fun get() = helper
    }

    private var lastSynchronizedAt = 0L

    private val manager: SynchronizeApiManagerInterface?
        get() = MGReBaseApplication.instance.getCommonFunctionalityLocator().synchronizeApiManager

    /** Synchronises when the last run is older than the interval. */
    fun updateIfExpired() {
        val now = System.currentTimeMillis()
        if (now - lastSynchronizedAt < INTERVAL_MILLIS) return
        val manager = manager ?: return notRequired()
        lastSynchronizedAt = now
        manager.synchronize()
    }

    /** Marks this period as done without a request. */
    fun notRequired() {
        lastSynchronizedAt = System.currentTimeMillis()
    }

    /** Runs [block] in [scope], so it is dropped if the screen goes away first. */
    fun startWhenReady(scope: LifecycleCoroutineScope, block: () -> Unit) {
        scope.launch { block() }
    }
}
