/*
 * Android application class that wires the app together. It gives the base application fixed
 * locator delegates and a fixed bottom-tab list. In onCreate it starts third-party SDKs and the
 * logout handler, and each return to the foreground refreshes device registration, configuration
 * and cart. It passes itself to ForceUpdateManager and PopupManager and implements their receiver
 * interfaces, turning results into dialogs on the current FragmentActivity or dropping them when
 * there is none. URI moves go either to module listeners registered in initUriPageManager or to a
 * custom tab.
 */
package jp.tallevel.app

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.multidex.MultiDex
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.co.valvilio.pointpartner.fendadex.RPCManager
import jp.tallevel.ActivityLocator
import jp.tallevel.app.account.LogoutModule
import jp.tallevel.app.bottomtabs.CustomContentsModule1
import jp.tallevel.app.bottomtabs.CustomCouponModule
import jp.tallevel.app.bottomtabs.CustomMembershipModule
import jp.tallevel.app.bottomtabs.CustomStoreModule
import jp.tallevel.app.delegate.ActivityLocatorDelegate
import jp.tallevel.app.delegate.CommonFunctionalityServiceLocatorDelegate
import jp.tallevel.app.delegate.CustomLayoutLocatorDelegate
import jp.tallevel.app.delegate.ItemServiceLocatorDelegate
import jp.tallevel.app.delegate.MembershipServiceLocatorDelegate
import jp.tallevel.app.delegate.SideMenuLocatorDelegate
import jp.tallevel.app.delegate.TenantApiLocatorDelegate
import jp.tallevel.app.delegate.WebViewServiceLocatorDelegate
import jp.tallevel.app.event.LogoutEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.app.manager.ForceUpdateManager
import jp.tallevel.app.manager.ForceUpdateReceiver
import jp.tallevel.app.manager.PopupManager
import jp.tallevel.app.manager.PopupReceiver
import jp.tallevel.app.manager.ga.CustomizedGAManager
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.sp.removeTenants
import jp.tallevel.app.ui.dialog.ForceUpdateDialog
import jp.tallevel.app.ui.dialog.information.InformationDialog
import jp.tallevel.app.ui.dialog.news.NewsDialog
import jp.tallevel.app.webviewtab.WebViewModule
import jp.tallevel.brand.BrandModule
import jp.tallevel.contents.ContentsModule1
import jp.tallevel.contents.ContentsModule2
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil
import jp.tallevel.core.manager.ga.FirebaseAnalyticsClient
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.EngagementAnalyticsLogger
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.coupon.CouponHistoryModule
import jp.tallevel.coupon.CouponModule
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.ForceUpdate
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.News
import jp.tallevel.information.InformationModule
import jp.tallevel.item.ItemModule
import jp.tallevel.membership.LoginDeeplinkModule
import jp.tallevel.membership.MembershipModule
import jp.tallevel.servicelocator.CommonFunctionalityServiceLocator
import jp.tallevel.servicelocator.CustomLayoutLocator
import jp.tallevel.servicelocator.ItemServiceLocator
import jp.tallevel.servicelocator.MembershipServiceLocator
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.servicelocator.TenantApiServiceLocator
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.staffstart.StaffStartModule
import jp.tallevel.stampcard.StampCardModule
import jp.tallevel.store.StoreModule
import jp.tallevel.store.ui.favorite.kotlin.FavoriteStoreModule
import jp.tallevel.system.AppSettingsModule
import jp.tallevel.version.VersionModule
import jp.tallevel.webview.WebViewDeeplinkModule
import jp.dormelix.ssbp.lite.SwitchSmile

open class MyApplication : MGReBaseApplication(), ForceUpdateReceiver, PopupReceiver {

    companion object
    {
        // The getter casts the base singleton, so it throws ClassCastException if the running
        // application is a different MGReBaseApplication subclass. JvmName renames the generated
        // getter so it does not clash with the explicit getInstance() function below, which has
        // the same JVM signature.
        @get:JvmName("instanceValue")
        val instance: MyApplication
            get() = MGReBaseApplication.instance as MyApplication

        @get:JvmName("appContextValue")
        val appContext: Context
            get() = MGReBaseApplication.instance

        // The cast succeeds only when the base manager is the CustomizedGAManager built in
        // createGAManager.
        @get:JvmName("customizedGAManagerValue")
        val customizedGAManager: CustomizedGAManager
            get() = MGReBaseApplication.getGAManagerInterface() as CustomizedGAManager

        // With the JvmName renames above, Java callers get both getInstance() and instanceValue()
        // for the same value.
        fun getInstance() = instance

        fun getAppContext() = appContext

        fun getCustomizedGAManager() = customizedGAManager
    }

    var isSplashDone: Boolean = false

    /**
     * Builds a new list on every read: get() is called on four modules, and CustomMembershipModule
     * is used directly as an object. The setter ignores assignments, so the order is always
     * contents, coupon, membership, store, web view.
     */
    override var bottomNavigationModules: List<TabModule>
        get() = listOf(CustomContentsModule1.get(), CustomCouponModule.get(), CustomMembershipModule, CustomStoreModule.get(), WebViewModule.get())
        set(value) {}

    /**
     * Keeps the logout-bus subscription from sendInstallEventIfNeeded referenced for the life of
     * the application object.
     */
    private val disposable = CompositeDisposable()

    /**
     * Each locator getter returns a singleton delegate object, so repeated calls share one
     * instance.
     */
    override fun getActivityLocator(): ActivityLocator {
        return ActivityLocatorDelegate
    }

    override fun getCustomLayoutLocator(): CustomLayoutLocator {
        return CustomLayoutLocatorDelegate
    }

    override fun getMembershipServiceLocator(): MembershipServiceLocator {
        return MembershipServiceLocatorDelegate
    }

    override fun getWebViewLocator(): WebViewServiceLocator {
        return WebViewServiceLocatorDelegate
    }

    override fun getItemLocator(): ItemServiceLocator {
        return ItemServiceLocatorDelegate
    }

    override fun getSideMenuLocator(): SideMenuServiceLocator {
        return SideMenuLocatorDelegate
    }

    override fun getTenantApiLocator(): TenantApiServiceLocator {
        return TenantApiLocatorDelegate
    }

    override fun getCommonFunctionalityLocator(): CommonFunctionalityServiceLocator {
        return CommonFunctionalityServiceLocatorDelegate
    }

    override fun onCreate() {
        super.onCreate()
        sendInstallEventIfNeeded()
        SwitchSmile.initAndStart(this)

        // Forwards the SDK's debug output into the app's debug log as one comma-separated string
        // of level, message and process.
        SwitchSmile.setLogDebuggerListener { level, message, process ->
            MGReLogger.d("$level, $message, $process")
        }

        // The point-service client is configured from string resources through a builder; apply()
        // comes last, after every client and service id step.
        RPCManager.initialize(this)
            .appClient(getString(R.string.rakuten_point_app_client_id), getString(R.string.rakuten_point_app_client_secret))
            .barcodeClient(getString(R.string.rakuten_point_barcode_client_id), getString(R.string.rakuten_point_barcode_client_key))
            .serviceId(getString(R.string.rakuten_point_server_id))
            .apply()
    }

    /**
     * MultiDex.install has to run here, before onCreate, so that classes in secondary dex files
     * can load on runtimes without native multidex.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        MultiDex.install(this)
    }

    /**
     * Runs on each return to the foreground, with analytics dimensions set before device
     * registration, configuration and cart updates; none of their results are used here.
     */
    override fun onReturnToForeground(activity: Activity) {
        super.onReturnToForeground(activity)
        advancedGaManager.setDimensionsIfNeeded()
        DeviceRegisterManager.register()
        AppConfigurationsManager.update()
        CartManager.update()
    }

    /**
     * Both analytics backends are created before being wrapped. The engagement SDK gets its logger
     * and true-time setting before initialize is called. Assigning gaManager is what makes the
     * companion's customizedGAManager cast valid.
     */
    override fun createGAManager() {
        val firebaseAnalyticsClient = FirebaseAnalyticsClient.initialize(this)
        EngagementAnalytics.setLogger(EngagementAnalyticsLogger())
        EngagementAnalytics.setEnableTrueTime(true)
        val engagementAnalytics = EngagementAnalytics.initialize(this, R.xml.engagement_analytics, EngagementAnalyticsUtil.getUserInfo(), false)
        gaManager = CustomizedGAManager().setEngagementAnalytics(engagementAnalytics).setFirebaseAnalyticsClient(firebaseAnalyticsClient)
    }

    /**
     * The application itself is passed as the PopupReceiver; the activity argument can be null
     * when none is current.
     */
    override fun onStartup() {
        PopupManager.fetchPopup(this, currentActivityAsFragmentActivity)
    }

    override fun checkForceUpdate() {
        ForceUpdateManager.check(this)
    }

    /**
     * The dialog is shown only when a current FragmentActivity exists; otherwise the update result
     * is dropped.
     */
    override fun onForceUpdate(forceUpdate: ForceUpdate) {
        currentActivityAsFragmentActivity?.let { activity ->
            ForceUpdateDialog.show(activity.supportFragmentManager, forceUpdate)
        }
    }

    override fun onNoForceUpdate() {
        // Empty Fun
    }

    /**
     * The return inside let leaves onPopup itself, because let is inline. So the result is true
     * when the dialog was shown and false only when there was no current activity.
     */
    override fun onPopup(news: News): Boolean {
        currentActivityAsFragmentActivity?.let { activity ->
            val dialog = NewsDialog.create(news)
            dialog.show(activity.supportFragmentManager)
            return true
        }
        return false
    }

    /**
     * Same pattern as the news overload: true only if a current activity could show the dialog.
     */
    override fun onPopup(information: Information): Boolean {
        currentActivityAsFragmentActivity?.let { activity ->
            val dialog = InformationDialog.create(information)
            dialog.show(activity.supportFragmentManager)
            return true
        }
        return false
    }

    override fun onPopupNone() {
        // Empty Fun
    }

    /**
     * An id takes precedence over a uri. With an id, the registered listeners are asked in order,
     * the first non-null intent is started, and nothing happens if none matches. The uri is opened
     * only when id is null; with both null, the method does nothing.
     */
    override fun moveUriEvent(activity: Activity?, uri: String?, id: String?) {
        if (id != null) {
            for (listener in UriPageMoveManager.uriPageMoveManager.targetListener) {
                val intent = listener.getTargetDetailIntent(activity, uri, id)
                if (intent != null) {
                    // NEW_TASK is needed because startActivity is called on the application
                    // context, not an activity. Assigning flags replaces any flags the listener
                    // had set.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    break
                }
            }
        } else if (uri != null) {
            try {
                val parsedUri = Uri.parse(uri)
                // With an activity, the affinity variant of the custom tab intent is built from
                // it; without one, the plain intent is built from the application. Both launch
                // with the application as context.
                activity?.let {
                    ChromeCustomTabsHelper.createCustomTabsIntentAffinity(it).launchUri(this, parsedUri)
                } ?: kotlin.run {
                    ChromeCustomTabsHelper.createCustomTabsIntent(this).launchUri(this, parsedUri)
                }
            } catch (e: ActivityNotFoundException) {
                MGReLogger.w(e)
                Toast.makeText(this, ResourceUtils.getString(R.string.error_can_not_display), Toast.LENGTH_SHORT).show()
            } catch (e: NullPointerException) {
                MGReLogger.w(e)
            }
        }
    }

    /**
     * moveUriEvent stops at the first listener that returns an intent. If UriPageMoveManager keeps
     * this order, an earlier module therefore wins when two handle the same id. LogoutModule is
     * the one module obtained through getInstance() rather than get().
     */
    override fun initUriPageManager() {
        val modules = ArrayList<UriModelListener>()
        modules.add(ContentsModule1.get())
        modules.add(ContentsModule2.get())
        modules.add(CouponModule.get())
        modules.add(CouponHistoryModule.get())
        modules.add(ItemModule.get())
        modules.add(StoreModule.get())
        modules.add(InformationModule.get())
        modules.add(MembershipModule.get())
        modules.add(AppSettingsModule.get())
        modules.add(LoginDeeplinkModule.get())
        modules.add(StaffStartModule.get())
        modules.add(BrandModule.get())
        modules.add(StampCardModule.get())
        modules.add(FavoriteStoreModule.get())
        modules.add(VersionModule.get())
        modules.add(LogoutModule.getInstance())
        modules.add(WebViewDeeplinkModule.get())

        UriPageMoveManager.init(modules)
    }

    /**
     * With the fixed tab list above, this always returns true. contains relies on equality with
     * the CustomMembershipModule object.
     */
    fun hasMembershipTab(): Boolean {
        return bottomNavigationModules.contains(CustomMembershipModule)
    }

    /**
     * The install event is sent on every launch where no user is authorized, not only the first.
     * Besides that, this method registers the logout handler, once per process.
     */
    private fun sendInstallEventIfNeeded() {
        if (!AccountManager.isAuthorized()) {
            customizedGAManager.sendInstallEvent()
        }

        // Logout events are handled on the main thread. The handler clears user info,
        // authorization, debug item view type and tenants from preferences, then deletes messaging
        // registrations, clears the analytics user code and starts a new analytics session.
        RxEventBus.toFlowable(LogoutEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                MGReLogger.d("Logout SEIMS")
                val preferences = SharedPreferencesManager.instance
                preferences.removeUserInfo()
                // Authorization is overwritten with an empty-valued object rather than removed.
                preferences.setUserAuthorization(Authorization("", null, ""))
                preferences.setDebugItemViewType(null)
                preferences.removeTenants()
                FirebaseMessagingUtil.deleteAll()
                MGReBaseApplication.getGAManager().clearUserCode()
                MGReBaseApplication.getGAManager().startNewSession(true)

                // cancel notifications
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                notificationManager?.cancelAll()
            }
            .addTo(disposable)
    }
}
