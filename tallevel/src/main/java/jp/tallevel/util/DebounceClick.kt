package jp.tallevel.util

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks coming sooner than [debounceInterval] ms after the last one.
 */
fun View.setOnDebounceClickListener(debounceInterval: Long = 500L, listener: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick?.let { now - it < debounceInterval } == true) return@setOnClickListener
        lastClick = now
        listener(view)
    }
}
