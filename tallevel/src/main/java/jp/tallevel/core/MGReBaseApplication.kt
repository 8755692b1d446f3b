/*
 * Base application that publishes itself as the shared instance, watches its own activities'
 * lifecycles and turns their start and stop counts into visits to the foreground. A visit begins
 * with the first activity created or started while the app is in the background, and it leaves
 * start-up pending. The first started activity that is not a StartupCancelSetting then runs
 * checkForceUpdate and onStartup, unless cancelStartup or cancelNextStartup intervened. Subclasses
 * supply the locators, tabs, analytics manager and URI handling.
 */
package jp.tallevel.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import jp.tallevel.ActivityLocator
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.AdvancedGAManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.ApplicationLifecycleEvent
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.servicelocator.CommonFunctionalityServiceLocator
import jp.tallevel.servicelocator.CustomLayoutLocator
import jp.tallevel.servicelocator.ItemServiceLocator
import jp.tallevel.servicelocator.MembershipServiceLocator
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.servicelocator.TenantApiServiceLocator
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

/**
 * The framework's application: it knows the app's locators and tabs, follows which activity is in
 * front, and runs the start-up steps ([checkForceUpdate], [onStartup]) each time the app comes to
 * the foreground, unless the activity in front is a [StartupCancelSetting] or the start-up was
 * cancelled ([cancelStartup], [cancelNextStartup]).
 */
abstract class MGReBaseApplication : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Set in onCreate; before that, instance and appContext throw IllegalStateException.
         */
        private var app: MGReBaseApplication? = null

        @get:JvmName("instanceValue")
        val instance: MGReBaseApplication
            get() = app ?: throw IllegalStateException("application not created")

        @JvmStatic
        fun getInstance(): MGReBaseApplication = instance

        @get:JvmName("appContextValue")
        val appContext: Context
            get() = instance.applicationContext

        @JvmStatic
        fun getAppContext(): Context = appContext

        @JvmStatic
        fun getGAManager(): GAManagerInterface = instance.gaManager

        @JvmStatic
        fun getGAManagerInterface(): GAManagerInterface = instance.gaManager
    }

    abstract var bottomNavigationModules: List<TabModule>

    abstract fun getActivityLocator(): ActivityLocator
    abstract fun getCustomLayoutLocator(): CustomLayoutLocator
    abstract fun getMembershipServiceLocator(): MembershipServiceLocator
    abstract fun getWebViewLocator(): WebViewServiceLocator
    abstract fun getItemLocator(): ItemServiceLocator
    abstract fun getSideMenuLocator(): SideMenuServiceLocator
    abstract fun getTenantApiLocator(): TenantApiServiceLocator
    abstract fun getCommonFunctionalityLocator(): CommonFunctionalityServiceLocator

    @get:JvmName("activityLocatorValue")
    val activityLocator: ActivityLocator
        get() = getActivityLocator()

    @get:JvmName("membershipServiceLocatorValue")
    val membershipServiceLocator: MembershipServiceLocator
        get() = getMembershipServiceLocator()

    lateinit var gaManager: GAManagerInterface
    val advancedGaManager = AdvancedGAManager()

    /**
     * Set on start and on resume. On destroy it is cleared only if it still holds the destroyed
     * activity, so a late destroy of an older screen keeps the newer one.
     */
    var currentActivity: Activity? = null
        private set

    val currentActivityAsFragmentActivity: FragmentActivity?
        get() = currentActivity as? FragmentActivity

    val isOnline: Boolean
        get() {
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

    /**
     * Counts activities that are started and not yet stopped; when it reaches zero outside a
     * configuration change, the visit to the foreground ends.
     */
    private var startedActivities = 0
    private var inForeground = false
    /**
     * Stays false until the first visit, so onReturnToForeground runs only on later visits.
     */
    private var launched = false
    /**
     * Set when each visit begins; cleared by the first start-up run, by cancelStartup, or by a
     * skipped run.
     */
    private var startupPending = false
    /**
     * Set only through cancelNextStartup; it makes the next pending run be used up without doing
     * anything.
     */
    private var skipNextStartup = false

    override fun onCreate() {
        super.onCreate()
        // Published first, so that createGAManager and initUriPageManager, and the code they
        // reach, can already use instance and appContext.
        app = this
        registerActivityLifecycleCallbacks(this)
        createGAManager()
        initUriPageManager()
    }

    abstract fun createGAManager()

    abstract fun initUriPageManager()

    /** The start-up steps that follow the force-update check; run once per visit to the foreground. */
    abstract fun onStartup()

    abstract fun checkForceUpdate()

    abstract fun moveUriEvent(activity: Activity?, uri: String?, id: String?)

    /** Called when the app comes back from the background (not at the first launch). */
    open fun onReturnToForeground(activity: Activity) {
        RxEventBus.post(ApplicationLifecycleEvent(ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND))
    }

    /** Sends the device's renewed push token to the server, for a member with a session. */
    fun updateDeviceToken() {
        if (!AccountManager.isAuthorized()) return
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {}
        }).registerDeviceToken()
    }

    /** Drops the start-up steps of this visit to the foreground. */
    fun cancelStartup() {
        // No activity started later in this visit runs start-up; the next visit sets the flag
        // again.
        startupPending = false
    }

    /** Drops the start-up steps that are about to run for the next screen of this visit. */
    fun cancelNextStartup() {
        // Copies the pending flag. If start-up is pending, the next eligible start uses the run up
        // silently; if not, nothing is set and any earlier request is cleared.
        skipNextStartup = startupPending
    }

    private fun enterForeground(activity: Activity) {
        // Reached from both the created and started callbacks, so one visit is not counted twice.
        if (inForeground) return
        inForeground = true
        startupPending = true
        // Example: the first launch sets launched. After a trip to the background and back,
        // launched is already true, so onReturnToForeground runs with the first activity of the
        // new visit.
        if (launched) onReturnToForeground(activity)
        launched = true
    }

    private fun runStartupIfNeeded(activity: Activity) {
        // A StartupCancelSetting activity leaves the run pending, so it happens on the next other
        // activity started in the same visit.
        if (!startupPending || activity is StartupCancelSetting) return
        // Cleared before the skip check, so a skipped run is still used up and does not repeat on
        // the next activity.
        startupPending = false
        if (skipNextStartup) {
            skipNextStartup = false
            return
        }
        checkForceUpdate()
        onStartup()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        enterForeground(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        currentActivity = activity
        enterForeground(activity)
        runStartupIfNeeded(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // During a configuration change, the stopped activity is recreated and started again, so
        // the visit is kept even when the count briefly reaches zero.
        startedActivities--
        if (startedActivities <= 0 && !activity.isChangingConfigurations) {
            startedActivities = 0
            inForeground = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }
}
