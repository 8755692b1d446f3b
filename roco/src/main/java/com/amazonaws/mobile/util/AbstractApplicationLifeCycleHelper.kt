/*
 * Keeps one foreground flag shared by two paths. An activity start while in the background sets
 * the flag and calls the foreground hook, and a UI-hidden trim level clears it and calls the
 * background hook. The subclass owner must forward its own onTrimMemory to handleOnTrimMemory, or
 * the background hook never fires.
 */
package com.amazonaws.mobile.util

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.os.Bundle

/**
 * Tells when the app comes to the front (its first activity starts) and when it goes to the back (its UI is
 * hidden, as onTrimMemory reports).
 */
abstract class AbstractApplicationLifeCycleHelper(application: Application) : Application.ActivityLifecycleCallbacks {
    private var inForeground = false

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    abstract fun applicationEnteredForeground()

    abstract fun applicationEnteredBackground()

    fun handleOnTrimMemory(level: Int) {
        // Other trim levels are ignored. The flag check makes repeated UI-hidden reports fire the
        // background hook only once.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && inForeground) {
            inForeground = false
            applicationEnteredBackground()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Later activity starts, such as moving between screens, leave the flag set and do not
        // call the hook again.
        if (!inForeground) {
            inForeground = true
            applicationEnteredForeground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
