/*
 * Hosts the app's main tabbed screen: bottom tabs, a side drawer with a toolbar toggle, the
 * toolbar menu, a progress bar and the beacon scanner, plus routing of notification taps and deep
 * links to pages. Notification data travels in the activity's intent. onResume feeds that intent
 * to onNewIntent, which reads the timestamp, notification id, URL scheme or data URI, acts on them
 * and then strips them so a later resume does not repeat the move. A MainPresenter created in
 * onCreate holds the selected tab and the notification timestamp and fetches the unread count.
 * Event-bus subscriptions, held in one CompositeDisposable and cleared in onDestroy, refresh the
 * unread count and the drawer, or write a membership URL scheme into the intent for the next
 * resume to open.
 */
package jp.tallevel.app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.co.valvilio.pointpartner.fendadex.RPCManager
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.ActivityMainBinding
import jp.tallevel.app.datamodel.Cart
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.event.AppStartCompleteEvent
import jp.tallevel.app.event.FavoriteBrandChangeEvent
import jp.tallevel.app.event.InformationReadEvent
import jp.tallevel.app.event.RxFavoriteStoreSettingChangeEvent
import jp.tallevel.app.event.SideMenuSettingChangeEvent
import jp.tallevel.app.event.StartNotificationEvent
import jp.tallevel.app.event.TransitFromPopupDialogEvent
import jp.tallevel.app.service.MGReNotificationService
import jp.tallevel.app.service.SSBPSdkListener
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabFragmentClickListener
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.ApplicationLifecycleEvent
import jp.tallevel.core.toolkit.rx.event.RequestRefreshUnreadCountEvent
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.MGReTabBaseActivity
import jp.tallevel.core.ui.kotlin.StatusChangeListener
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.toolbar.MainToolbarContainer
import jp.tallevel.core.ui.toolbar.MainToolbarContainerListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.membership.MembershipModule
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.ui.SideMenuClickListenerInterface
import jp.tallevel.webview.MGReWebViewViewInterface
import jp.tallevel.webview.ec.FutureShopRegistrationCompletedEvent
import jp.tallevel.webview.ui.base.WebViewContainerInterface
import jp.dormelix.ssbp.core.db.TSsbpBeacon
import jp.dormelix.ssbp.lite.SSBPSdkIF
import jp.dormelix.ssbp.lite.SwitchSmile
import jp.dormelix.ssbp.lite.listener.SSBPCheckInOutListener

/**
 * Implements the listener interfaces so that toolbar, side-menu, deep-link and web-view code can
 * all call back into this one activity.
 */
class MainActivity :
    MGReTabBaseActivity(),
    MainContract.View,
    UriPageMoveListener,
    NavigationDeepLinkListener,
    StatusChangeListener,
    MainToolbarContainerListener,
    SideMenuClickListenerInterface,
    CommonViewFeatureInterface,
    WebViewContainerInterface {

    /**
     * Read fresh from the current intent on each access; it is false unless
     * setShowLocationDialogFirst put the extra on that intent.
     */
    private val isShowLocationPermissionDialogFirst: Boolean
        get() = intent.getBooleanExtra(KEY_SHOW_LOCATION_PERMISSION_DIALOG_FIRST, false)

    /**
     * Re-read from shared preferences on every access, so each getUnreadCount call sees the latest
     * stored value, null included.
     */
    private val lastUpdatedAt: Long?
        get() = SharedPreferencesManager.getInstance().informationLastUpdatedAt

    override val bottomNavigationView: BottomNavigationView
        get() = binding.bottomNavigation

    /**
     * A new listener object is built on each read. It only forwards to the TabModule, which
     * decides whether a tab tap is blocked and what happens instead.
     */
    override val tabFragmentClickListener: TabFragmentClickListener
        get() = object : TabFragmentClickListener {
            override fun isNotMoveTab(tabModule: TabModule): Boolean {
                return tabModule.isNotMoveTab
            }

            override fun notMoveTabEvent(tabModule: TabModule) {
                tabModule.notMoveTabEvent(this@MainActivity)
            }
        }

    /**
     * Holds every event-bus subscription made in subscribeEvents; onDestroy clears it so the
     * handlers stop running.
     */
    private val disposable = CompositeDisposable()
    /**
     * Recreated by initDrawer, which also runs on every onStatusChanged. Its built-in indicator is
     * off, so the toolbar shows navigationIcon instead.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Last icon passed to setHamburgerIcon, kept so updateNavigationIcon can re-apply it once
     * control of the icon returns.
     */
    private var navigationIcon: Int = R.drawable.ic_menu_accent_24dp
    /**
     * While false, the toolbar's navigation icon and its menu taps are handed off:
     * updateNavigationIcon and setHamburgerIcon leave the icon alone, and onOptionsItemSelected
     * returns false.
     */
    private var canHomeIconControllable: Boolean = true
    /**
     * The drawer's layout padding, captured on the first posted pass in initDrawer. Later passes
     * reuse it, so the window offset is not added on top of an already padded value.
     */
    private var drawerBasePaddingTop: Int? = null

    private lateinit var binding: ActivityMainBinding
    private lateinit var mainToolbarContainer: MainToolbarContainer

    val bindingForTesting: ActivityMainBinding
        get() = binding

    /**
     * Set by initPresenter during onCreate. onResume, onNewIntent and the event handlers all read
     * it, and a lateinit property throws if it is read before it is set.
     */
    override lateinit var presenter: MainContract.Presenter

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires.
     * When the barcode screen returns, the logout button is refreshed, unless the drawer is open.
     */
    private val rakutenResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (!binding.mainDrawer.isDrawerOpen(GravityCompat.START)) {
            updateRakutenLogoutButton()
        }
    }

    override val layoutResourceId: Int
        get() = R.layout.activity_main

    override val containerId: Int
        get() = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates and sets the layout; every binding access below depends on this running first.
        binding = DataBindingUtil.setContentView(this, layoutResourceId)

        // Starts on the contents tab; onResume may later switch to the presenter's default tab.
        setInitialSelectedItemId(R.id.menu_contents)

        initCreateView(savedInstanceState)

        // mainToolbarContainer is only assigned later, in initToolbar. This works because LiveData
        // delivers to a lifecycle owner only once it is started, which is after onCreate returns.
        CartManager.liveDate.observe(this) { cart: Cart ->
            mainToolbarContainer.setHasCartItem(cart.hasItem)
        }

        // A launch that carries a notification id cancels the normal start-up flow.
        cancelStartupIfInvokedByPushNotification(intent)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // setSupportActionBar must come before initDrawer, because updateNavigationIcon changes
        // the support action bar. drawerToggle must exist before any tab-selected callback from
        // initToolbar runs.
        initPresenter()
        initDrawer()
        initNavigationDrawer()
        initToolbar()

        // 位置情報許諾ダイアログ表示フラグの取得
        val isShowLocationPermissionDialogFirst = isShowLocationPermissionDialogFirst
        requestMultiplePermissionIfNeeded(isShowLocationPermissionDialogFirst)

        // 初回起動時など、UnReadCount表示を初期化するため
        presenter.getUnreadCount(lastUpdatedAt)
        subscribeEvents()

        MGReLogger.d("#" + localClassName + " " + "onCreate")
        // ビーコンスキャンの開始
        SwitchSmile.setSSBPSdkScannerAdapter(SSBPSdkListener(this))
        if (SwitchSmile.requirePermission(this@MainActivity)) {
            SwitchSmile.start()
        }

        SwitchSmile.enableCheckInOut(
            SSBPSdkIF.CheckInProximity.IMMEDIATE,
            40
        )

        // Check-in and check-out only log the beacon. A null beacon logs the text "null", because
        // toString is safe on a nullable receiver.
        SwitchSmile.setCheckInOutListener(object : SSBPCheckInOutListener {
            override fun ssbpBeaconCheckIn(checkInBeacon: TSsbpBeacon?) {
                MGReLogger.d(checkInBeacon.toString())
            }

            override fun ssbpBeaconCheckOut(checkOutBeacon: TSsbpBeacon?) {
                MGReLogger.d(checkOutBeacon.toString())
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Every result, whatever its request code, is also handed to SwitchSmile together with
        // this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // dormelix onPermissionResult
        SwitchSmile.onPermissionResult(requestCode, permissions, grantResults, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        SwitchSmile.setNotificationIntent(intent)
        // onResume hands main's own intent here on each resume, so the SDK gets a tap from it only once.
        intent.action = null
        MGReLogger.d("### mPresenter.getNotificationTimeStamp():" + SharedPreferencesManager.getInstance().notificationTimeStamp + ":" + presenter.notificationTimeStamp + ":" + intent.getLongExtra("KeyNotificationTimestamp", -1))
        // Only an intent whose KeyNotificationTimestamp the presenter accepts is acted on; a
        // missing extra is passed as -1.
        if (presenter.hasNotification(intent.getLongExtra("KeyNotificationTimestamp", -1))) {
            // Pushes of this app's own kind are also announced on the event bus before any page
            // move.
            if (MGReNotificationService.hasMGRePushInIntent(intent)) {
                RxEventBus.post(StartNotificationEvent(intent))
            }

            cancelStartupIfInvokedByPushNotification(intent)

            // The drawer is closed, and the page move is queued on the container so it runs after
            // the current lifecycle call has finished.
            closeNavigationDrawer()
            findViewById<View>(R.id.container).post(Runnable {
                // 通常呼び出し時は、MainActivityは存在してるので、直接遷移イベントを呼ぶ
                val uriString = intent.dataString
                // A data URI takes priority over notification extras. It is cleared after use so
                // the next resume does not open it again.
                if (uriString != null) {
                    val uri = Uri.parse(uriString)
                    callDeepLink(uri)
                    intent.data = null
                } else if (intent.getIntExtra("KeyNotificationId", -1) != -1) {
                    presenter.saveNotificationRead(intent.getIntExtra("KeyNotificationId", -1))
                    val notificationAction = intent.getStringExtra("KeyNotificationUrlscheme")
                    // An empty or missing URL scheme still marks the notification as read, but
                    // moves nowhere.
                    if (!TextUtils.isEmpty(notificationAction)) {
                        val notificationId = intent.getIntExtra("KeyNotificationId", -1).toString()
                        val notificationUri =
                            Uri.parse(notificationAction).buildUpon().appendQueryParameter("KeyNotificationId", notificationId).build()
                        callDeepLink(notificationUri)
                    }
                    // アプリが一時的に終了されるとこの値が再度利用されるケースが出てくるので値を削除。
                    // この値が複数回利用されることで、都度意図しない遷移が発生してしまう。
                    intent.removeExtra("KeyNotificationId")
                    intent.removeExtra("KeyNotificationUrlscheme")
                }
            })
        }
        // 初回起動時にこの値がcreateとnewintent両方で取得されてしまうので、２回目以降のnewintentで不要な遷移が発生しないように
        // この値は値を持っていてもいなくても削除
        intent.removeExtra("KeyNotificationTimestamp")
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10000 with RESULT_OK is handled. It restarts this screen with no
        // transition animation.
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                // アクティビティを再起動する
                val intent = Intent(this@MainActivity, MainActivity::class.java)
                // CLEAR_TOP together with finish replaces this instance with a fresh one, whose
                // intent carries no notification extras.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                finish()
                startActivity(intent)
                overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Used for notification URIs from onNewIntent and for deep links. Routing is left to
     * UriPageMoveManager, which is given this activity as its UriPageMoveListener.
     */
    override fun callDeepLink(uri: Uri) {
        UriPageMoveManager.openUri(uri, this)
        MGReLogger.i("CallDeepLink openUri")
    }

    /**
     * Either step is skipped when its argument is null. The tab is switched on the next pass of
     * the message loop. The named page is opened 500 ms later through the application, so it
     * appears over the correct tab.
     */
    override fun moveUriEvent(name: String?, id: String?, selectTabId: Int?, uri: Uri?) {
        MGReLogger.d("name:$name id:$id selectTabId:$selectTabId")
        if (selectTabId != null) {
            // Stored in the presenter even when that tab is already selected.
            presenter.selectTab = selectTabId
            if (bottomNavigationView.selectedItemId != selectTabId) {
                findViewById<View>(R.id.container).post(Runnable {
                    // ディープリンク遷移時、ボトムタブを正しく合わせてから遷移させる。
                    bottomNavigationView.selectedItemId = selectTabId
                })
            }
        }
        if (name != null) {
            val delayContainer = findViewById<View>(R.id.container)
            delayContainer.postDelayed(Runnable {
                MyApplication.getInstance().moveUriEvent(
                    activity,
                    name,
                    id
                )
            }, 500)
        }
    }

    fun initNavigationDrawer() {
        // The drawer's list gets a vertical LinearLayoutManager before the navigation view takes
        // it over in init.
        binding.navMenuItems.layoutManager = LinearLayoutManager(this)
        binding.mainDrawerNavigation.init(binding.navMenuItems)
    }

    protected fun initPresenter() {
        // Runs once, from onCreate, ahead of every presenter use there.
        presenter = MainPresenter(this)
    }

    /**
     * Runs from onCreate and again from onStatusChanged, which first removes the two listeners
     * added here, so each listener stays registered only once.
     */
    private fun initDrawer() {
        drawerToggle = ActionBarDrawerToggle(this, binding.mainDrawer, R.string.drawer_open, R.string.drawer_close)
        // The toggle's own icon drawing is off. updateNavigationIcon sets the icon, and a tap on
        // home opens the drawer in onOptionsItemSelected.
        drawerToggle.isDrawerIndicatorEnabled = false
        binding.mainDrawer.addDrawerListener(drawerToggle)
        // The navigation view also receives drawer open, close and slide callbacks.
        binding.mainDrawer.addDrawerListener(binding.mainDrawerNavigation)

        updateNavigationIcon()

        // デフォルトで行なわれないため必要
        binding.coordinatorLayout.post {
            val navigationView = binding.mainDrawerNavigation
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            val basePaddingTop = drawerBasePaddingTop ?: navigationView.paddingTop.also { drawerBasePaddingTop = it }
            val paddingTop = rect.top + basePaddingTop
            navigationView.setPadding(
                navigationView.paddingLeft,
                paddingTop,
                navigationView.paddingRight,
                navigationView.paddingBottom
            )
        }
    }

    private fun initToolbar() {
        mainToolbarContainer = MainToolbarContainer(tabFragmentManager, this)
        // Each tab switch rebuilds the options menu and re-applies the navigation icon.
        tabFragmentManager.setTabSelectedListener {
            invalidateOptionsMenu()
            updateNavigationIcon()
        }
    }

    /**
     * Hides the action bar's own home and up display, draws navigationIcon on the toolbar, and
     * syncs the toggle. It does nothing while control of the icon is handed off.
     */
    private fun updateNavigationIcon() {
        if (canHomeIconControllable) {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(false)
                setDisplayShowHomeEnabled(false)
            }

            binding.toolbar.setNavigationIcon(navigationIcon)
            drawerToggle.syncState()
        }
    }

    override fun requestToolbarUpdate() {
        // Invalidating the menu makes onCreateOptionsMenu run again through the toolbar container.
        invalidateOptionsMenu()
    }

    private fun closeNavigationDrawer() {
        binding.mainDrawer.closeDrawers()
        // Also resets the drawer list's scroll position, so it opens at its reset position next
        // time.
        binding.mainDrawerNavigation.resetScrollPosition()
    }

    /**
     * プッシュ通知により起動された場合、起動処理をキャンセルする
     */
    private fun cancelStartupIfInvokedByPushNotification(intent: Intent?) {
        // A null intent, or one without KeyNotificationId (read as -1), leaves start-up alone.
        if (intent == null) return

        if (intent.getIntExtra("KeyNotificationId", -1) != -1) {
            MGReBaseApplication.getInstance().cancelStartup()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The toolbar container inflates its items into the menu before the base call.
        mainToolbarContainer.onCreateOptionsMenu(menu, menuInflater)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While control is handed off, every item, home included, is left unhandled here.
        if (!canHomeIconControllable) return false

        when (item.itemId) {
            android.R.id.home -> {
                binding.mainDrawer.openDrawer(GravityCompat.START)
                return true
            }
            else -> {
                // Other items go to the toolbar container. The super call's result is then
                // returned, whatever the container did.
                mainToolbarContainer.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // When no tab has been chosen yet (0), the presenter picks its default tab and the bottom
        // bar moves to it if it differs.
        if (presenter.selectTab == 0 && presenter.selectTab != -1) {
            presenter.setDefaultSelectTab()
            if (presenter.selectTab != bottomNavigationView.selectedItemId) {
                bottomNavigationView.selectedItemId = presenter.selectTab
            }
        }
        // バックグランドに移行後、に通知をタップもアプリが同じアクティビティのまま開始されるのでonNewIntentの処理を呼び出す。
        onNewIntent(intent)
    }

    override fun setHamburgerIcon(resId: Int) {
        // The icon is stored even while control is handed off, so updateNavigationIcon shows it
        // once control returns.
        navigationIcon = resId
        if (canHomeIconControllable) {
            binding.toolbar.setNavigationIcon(navigationIcon)
        }
    }

    override fun setUnreadCount(unreadCount: String) {
        binding.mainDrawerNavigation.setUnReadCount(unreadCount)
    }

    override fun showRakutenBarcode() {
        // When offline, only an error dialog with do-nothing buttons is shown. When online, the
        // barcode screen opens through the launcher, whose callback refreshes the logout button.
        if (!MyApplication.getInstance().isOnline) {
            val dialog = AlertDialogFragment.newInstance(ResourceUtils.getString(R.string.rakuten_point_offline_error))
            dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
                override fun onNegativeButtonClick() {}

                override fun onPositiveButtonClick() {}
            }).showDialog(supportFragmentManager, dialog.tag)
        } else {
            rakutenResultLauncher.launch(RPCManager.newBarcodeIntent(this))
        }
    }

    override fun updateRakutenLogoutButton() {
        binding.mainDrawerNavigation.updateRakutenLogout()
    }

    override fun onDestroy() {
        // The subscriptions are cleared before the base teardown, so no bus handler runs after
        // this point.
        disposable.clear()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is handled here entirely and returns false without calling super. It closes
        // an open drawer; otherwise, with an empty back stack, it lets a web-view fragment go back
        // or asks whether to quit. With entries on the back stack, nothing is done.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.mainDrawer.isDrawerOpen(GravityCompat.START)) {
                // SystemBackKeyTap
                binding.mainDrawer.closeDrawer(GravityCompat.START)
            } else if (supportFragmentManager.backStackEntryCount <= 0) {
                // WebView back
                val fragment = currentFragment
                if (fragment is MGReWebViewViewInterface) {
                    // A web view that can still go back takes the key, and the quit dialog is not
                    // shown.
                    if (fragment.goBack()) return false
                }

                // 戻り先が存在しない場合にアプリの終了
                val alertDialogFragment = AlertDialogFragment.newInstance(
                    "",
                    getString(R.string.settings_app_end_message),
                    getString(R.string.settings_app_end_yes),
                    getString(R.string.settings_app_end_no)
                )
                alertDialogFragment.setDialogListener(object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        this@MainActivity.finish()
                    }

                    override fun onNegativeButtonClick() {}
                })
                // "Yes" finishes the activity; "no" only dismisses the dialog.
                alertDialogFragment.show(supportFragmentManager, null)
            }

            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // 変数の保存
        presenter.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // 変数の復元
        presenter.restoreState(savedInstanceState)
    }

    /**
     * Lets listener-based callers, such as the delayed call in moveUriEvent, get this activity as
     * a plain Activity.
     */
    override val activity: Activity
        get() = this

    override fun onClick(item: SideMenuInterface) {
        // 特定項目は画面遷移しないためサイドメニューを閉じないようにする
        if (item !is SideMenuHeadline) {
            // Any row that is not a headline closes the drawer after a 200 ms delay.
            binding.mainDrawer.postDelayed(Runnable { closeNavigationDrawer() }, 200)
        }
    }

    override fun onStatusChanged() {
        // This rebuilds the drawer toggle; the old drawer listeners are removed first.
        binding.mainDrawer.removeDrawerListener(drawerToggle)
        binding.mainDrawer.removeDrawerListener(binding.mainDrawerNavigation)
        initDrawer()
    }

    /**
     * Values outside 0..100 are logged and ignored. Below 100, the bar is made fully opaque; at
     * 100, it is filled and then fades to transparent over 400 ms, staying VISIBLE. Example: 40
     * then 100 shows 40%, then a full bar that fades out.
     */
    override fun setIndicatorProgress(newProgress: Int) {
        if (newProgress < 0 || newProgress > 100) {
            MGReLogger.d("newProgress value must be between %d and %d", 0, 100)
            return
        }

        // Returns early when the binding holds no progress indicator.
        binding.progressIndicator ?: return

        // 0から100のアニメーションを防ぐため
        if (newProgress != 100) {
            binding.progressIndicator.alpha = 1f
        }

        binding.progressIndicator.visibility = View.VISIBLE
        binding.progressIndicator.progress = newProgress

        // 100になったらフェードアウトさせる
        if (newProgress == 100) {
            binding.progressIndicator.animate().alpha(0f).setDuration(400)
        }
    }

    override fun setNavigationControllable(controllable: Boolean) {
        // Taking control back re-applies the stored icon at once; giving control away changes
        // nothing on screen.
        canHomeIconControllable = controllable
        if (canHomeIconControllable) updateNavigationIcon()
    }

    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Called once, from onCreate. Every subscription is added to disposable.
     */
    private fun subscribeEvents() {
        // アプリがフォアグランドに移行した時
        RxEventBus.toFlowable(ApplicationLifecycleEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only a return to the foreground triggers a fetch; other lifecycle transitions
                // are ignored.
                if (it.transition == ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND) {
                    presenter.getUnreadCount(lastUpdatedAt)
                }
            }.addTo(disposable)

        // 未読件数更新要求イベント
        RxEventBus.toFlowable(RequestRefreshUnreadCountEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                presenter.getUnreadCount(lastUpdatedAt)
            }.addTo(disposable)

        // お知らせ詳細を表示したイベント
        RxEventBus.toFlowable(InformationReadEvent::class.java)
            .subscribe {
                presenter.getUnreadCount(lastUpdatedAt)
            }.addTo(disposable)

        // An open drawer is left as it is, and the update is dropped rather than deferred; the
        // same holds for the two handlers below.
        RxEventBus.toFlowable(RxFavoriteStoreSettingChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (binding.mainDrawer.isDrawerOpen(GravityCompat.START)) return@subscribe
                binding.mainDrawerNavigation.update()
            }.addTo(disposable)

        // 会員登録完了イベントを受け取り、会員機能のURLスキームをIntentに設定する
        RxEventBus.toFlowable(FutureShopRegistrationCompletedEvent::class.java)
            .subscribe {
                // Nothing moves here. The membership URL scheme and a fresh timestamp are written
                // into the current intent, and the next onResume hands it to onNewIntent, which
                // opens the URI if the presenter accepts the timestamp.
                val metaIntent = intent
                val uri = Uri.parse(MembershipModule.getUrlScheme())
                metaIntent.data = uri
                metaIntent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
                intent = metaIntent
            }.addTo(disposable)

        // Account status changes and side-menu setting changes share one handler.
        Flowable.merge(
            RxEventBus.toFlowable(AccountStatusChangeEvent::class.java),
            RxEventBus.toFlowable(SideMenuSettingChangeEvent::class.java)
        ).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (binding.mainDrawer.isDrawerOpen(GravityCompat.START)) return@subscribe
            binding.mainDrawerNavigation.update()
        }.addTo(disposable)

        RxEventBus.toFlowable(FavoriteBrandChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (binding.mainDrawer.isDrawerOpen(GravityCompat.START)) return@subscribe
                binding.mainDrawerNavigation.update()
            }.addTo(disposable)

        // ポップアップダイアログからの遷移リクエストイベントを受け取る
        RxEventBus.toFlowable(TransitFromPopupDialogEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Skipped once the activity has been destroyed.
                if (!isDestroyed) closeNavigationDrawer()
            }.addTo(disposable)

        // アプリ起動完了イベントを受け取り、会員機能のURLスキームをIntentに設定する
        RxEventBus.toFlowable(AppStartCompleteEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Does the same as the registration-completed handler, but is observed on the main
                // thread.
                val metaIntent = intent
                val uri = Uri.parse(MembershipModule.getUrlScheme())
                metaIntent.data = uri
                metaIntent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
                intent = metaIntent
            }.addTo(disposable)
    }

    companion object {
        private const val KEY_SHOW_LOCATION_PERMISSION_DIALOG_FIRST = "key_show_location_permission_dialog_first"

        /**
         * Stamps the current time as KeyNotificationTimestamp, so the first onResume passes the
         * intent through presenter.hasNotification like a notification intent.
         */
        fun createIntent(): Intent {
            val intent = Intent(MGReBaseApplication.getAppContext(), MainActivity::class.java)
            intent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
            return intent
        }

        /**
         * Sets the flag read by isShowLocationPermissionDialogFirst; it must be applied before the
         * activity is started with this intent.
         */
        fun setShowLocationDialogFirst(intent: Intent) {
            intent.putExtra(KEY_SHOW_LOCATION_PERMISSION_DIALOG_FIRST, true)
        }
    }
}
