/*
 * Shows the main tab screen: setupTabs turns each non-browser function in the settings'
 * tabFunctions into a fragment in a non-swipeable pager, and setupTabLayout gives each tab a
 * TabCategoryBinding view kept in the tab's tag. The functions list and the tab positions stay in
 * step, so index i names the function of tab i everywhere below. Launch intents from createIntent
 * carry a web URL or a deep-link path, which onCreate opens after the tabs exist, through
 * openFunction. EventBus events, subscribed in onCreate and dropped in onDestroy, update tab
 * badges and sign out on a sign-in service error.
 */
package jp.zalnoria.roco.component.activity

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout

import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoInternalErrorException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.AppConstants
import jp.zalnoria.roco.databinding.MainBinding
import jp.zalnoria.roco.databinding.TabCategoryBinding
import jp.zalnoria.roco.extension.normalizeHost
import jp.zalnoria.roco.component.adapter.FunctionPagerAdapter
import jp.zalnoria.roco.component.presenter.MainPresenter
import jp.zalnoria.roco.component.contract.BrowserFunctionFragment
import jp.zalnoria.roco.component.contract.FunctionFragment
import jp.zalnoria.roco.component.contract.FunctionHostView
import jp.zalnoria.roco.component.contract.KeyEventFragment
import jp.zalnoria.roco.component.contract.MainPresenterView
import jp.zalnoria.roco.component.contract.PagerAdapterContract
import jp.zalnoria.roco.component.contract.RefreshableFragment
import jp.zalnoria.roco.component.contract.TabAdapterHost
import jp.zalnoria.roco.component.fragment.BaseDialogFragment
import jp.zalnoria.roco.component.fragment.BaseFragment
import jp.zalnoria.roco.component.fragment.ClipFragment
import jp.zalnoria.roco.component.fragment.LocationPermissionDialogFragment
import jp.zalnoria.roco.component.view.NonSwipeableViewPager
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.util.AppPreferences
import jp.zalnoria.roco.util.ActionLimitStore
import jp.zalnoria.roco.util.CompletionEvent
import jp.zalnoria.roco.util.DeepLinkHandler
import jp.zalnoria.roco.util.FragmentTransactionHelper
import jp.zalnoria.roco.util.FunctionMatcher
import jp.zalnoria.roco.util.NetworkChecker
import jp.zalnoria.roco.util.PinpointTracker
import jp.zalnoria.roco.model.Exchanger
import jp.zalnoria.roco.model.LoginBonus
import jp.zalnoria.roco.model.TabStruct
import jp.zalnoria.roco.model.WebStruct
import jp.zalnoria.roco.model.event.BadgeUpdateEvent
import jp.zalnoria.roco.model.event.ExceptionEvent
import jp.zalnoria.roco.service.GeofenceRegisterService

class MainActivity : BaseActivity(), TabAdapterHost, FunctionHostView, MainPresenterView, BaseDialogFragment.DialogListener {
  private lateinit var mBinding: MainBinding
  private lateinit var mPresenter: MainPresenter
  private lateinit var mAdapter: FunctionPagerAdapter
  private lateinit var mPager: NonSwipeableViewPager
  /**
   * Tab to select at start: 0, or the pager item saved in onSaveInstanceState.
   */
  private var currentPosition: Int = 0
  private var tabLayout: TabLayout? = null
  private var permissionDialog: LocationPermissionDialogFragment? = null
  /**
   * One entry per tab, in tab order; browser functions are left out.
   */
  private val functions = ArrayList<Function>()

  companion object {
    private const val DIALOG_TAG = "TAG_LOCATION_PERMISSON_DIALOG_FRAGMENT"

    fun createIntent(context: Context, uri: Uri?): Intent {
      val intent = Intent(context, MainActivity::class.java)
      // NEW_TASK with CLEAR_TASK replaces every screen of the task with this one.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      if (uri != null) {
        // "https" also starts with "http", so both web schemes fill WebUrl.
        if (uri.scheme.startsWith("http")) {
          intent.putExtra(MainActivity.ExtraKey.WebUrl.name, uri.toString())
        }
        if (uri.scheme.startsWith("seims")) {
          intent.putExtra(MainActivity.ExtraKey.PathComponents.name,
              arrayOf(normalizeHost(uri.host))
                  .plus(uri.pathSegments)
          )
        }
        if (uri.scheme.startsWith("seims-api")) {
          DeepLinkHandler.handle(uri)
        }
      }
      return intent
    }
  }

  private enum class ExtraKey {
    CurrentPosition, WebUrl, PathComponents
  }

  override fun getPageAdapter(): PagerAdapterContract {
    return mAdapter
  }

  override fun showPermissionDialog(rationale: Boolean) {
    // A dialog that is not showing is built again, so it carries this call's rationale.
    if (permissionDialog?.isAdded != true) {
      permissionDialog = LocationPermissionDialogFragment.newInstance(rationale)
    }

    permissionDialog?.show(supportFragmentManager, DIALOG_TAG)
  }

  override fun onTabsReady() {
  }

  override fun showLoginBonus(loginBonus: LoginBonus, loggedInCount: Int, exchangers: List<Exchanger>) {
    // The message lists each exchanger's name on its own line.
    AlertDialog.Builder(this)
        .setTitle(loginBonus.name)
        .setMessage(getString(R.string.login_bonus_message, loggedInCount, exchangers.joinToString("\n") { it.name }))
        .setPositiveButton(R.string.ok, null)
        .show()
  }

  override fun refreshCurrentFragment() {
    // Only a ClipFragment is refreshed; any other fragment is left as it is.
    getPageAdapter().currentFragment?.run {
      if (this is ClipFragment) this.refresh()
    }
  }

  override fun updateBadgeCount() {
    // Marks badges as updated and posts an event for the Message function, which
    // onDetectBadgeUpdateEvent below applies to the matching tabs.
    AppPreferences.setBadgeUpdated(this, true)
    EventBus.getDefault().post(BadgeUpdateEvent(Function.Message))
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    initializeView()
    initializeState()
    // The check keeps EventBus from throwing on a second register of the same subscriber.
    if (!EventBus.getDefault().isRegistered(this))   EventBus.getDefault().register(this)

    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
    mPager = mBinding.pager
    tabLayout = mBinding.tabLayout
    mPresenter = MainPresenter(this, this)
    // Read before setupTabs, which hands the position to the adapter.
    if (bundle != null) {
      currentPosition = bundle.getInt(ExtraKey.CurrentPosition.name, 0)
    }
    mBinding.toolbarLayout?.toolbar?.run {
      setSupportActionBar(this)
    }
    supportActionBar?.setDisplayHomeAsUpEnabled(false)

    // setupTabs creates mAdapter, which setupTabLayout uses, so this order is required.
    setupTabs()
    setupTabLayout()

    // Reaching this screen marks every first-run step as done.
    AppPreferences.markCompleted(this, CompletionEvent.AllIntroductionIsCompleted)
    // The geofence job is scheduled only when the settings enable it and a network is available at
    // this moment.
    if (AppConfig.get().geofenceIsEnabled && NetworkChecker.isAvailable(this.applicationContext)) {
      scheduleGeofenceJob()
    }

    // A web URL opens in WebActivity on top of the tabs.
    intent?.getStringExtra(ExtraKey.WebUrl.name)?.also {
      startActivity(
          WebActivity.createIntent(this, WebStruct(url = it))
      )
    }
    intent?.getStringArrayExtra(ExtraKey.PathComponents.name)?.run {
      // An "Exec" path names its command second (none does nothing), and returning here skips
      // Pinpoint tracking for this launch.
      if (first() == "Exec") {
        when (getOrNull(1)) {
          "signOut" -> signOut()
        }
        return
      } else {
        val elem = first()
        val functionValues = Function.values().map { it.name }
        // Only a first element naming a Function opens anything. Example: [F, "a", "b"] with F a
        // Function name opens F with ["a", "b"] 500 ms later on this thread.
        if (functionValues.contains(elem)) {
          Handler().postDelayed({
            val function = Function.valueOf(elem)
            val pathComponents = this.drop(1).toTypedArray()
            openFunction(function, pathComponents)
          }, 500)
        }
      }
    }

    // Tracking starts on every launch that did not return on the Exec path, and flush sends the
    // pending events.
    PinpointTracker.startTracking(this)
    PinpointTracker.flush(this)
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    // ActionLimitStore is emptied together with this screen.
    ActionLimitStore.clear()
    super.onDestroy()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onDetectBadgeUpdateEvent(event: BadgeUpdateEvent) {
    // バッジ更新イベント
    tabLayout?.run {
      val f: Function? = event.function
      // The badge preference decides whether each tab that FunctionMatcher matches shows or hides
      // its badge; other tabs are untouched.
      val isEnabled = AppPreferences.isBadgeEnabled(this@MainActivity)
      for (i in 0 until this.tabCount) {
        (this.getTabAt(i)?.tag as? TabCategoryBinding)?.run {
          val func: Function? = this.function
          if (func != null && FunctionMatcher.matches(func, f)) {
            this.setBadgeVisible(isEnabled)
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onDetectExceptionEvent(event: ExceptionEvent) {
    // 例外イベント
    if (event.exception is CognitoInternalErrorException) {
      // A CognitoInternalErrorException signs the user out; any other exception is ignored here.
      handleCognitoError()
    }
  }

  /**
   * The current fragment handles the key when it is a KeyEventFragment and its answer is returned;
   * otherwise the default handling applies.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    // キーイベント処理
    return (getPageAdapter().currentFragment as? KeyEventFragment)?.onKeyDown(keyCode, event)
        ?: super.onKeyDown(keyCode, event)
  }

  override fun onResume() {
    super.onResume()
    mPresenter.onResume()
    updateOnResume()
  }

  override fun onSaveInstanceState(savedInstanceState: Bundle) {
    super.onSaveInstanceState(savedInstanceState)
    // onCreate reads this back into currentPosition when the activity is recreated.
    savedInstanceState.putInt(ExtraKey.CurrentPosition.name, mPager.currentItem)
  }

  @SuppressLint("RestrictedApi")
  private fun getFragments(): List<Fragment>? {
    // フラグメントリスト取得
    return supportFragmentManager?.fragments
  }

  private fun setupTabs() {
    // タブアダプター設定
    val fragmentManager = supportFragmentManager
    val tabStructList = ArrayList<TabStruct>()

    // Browser functions get no tab, so they never enter functions or the pager.
    fun addTabAdapter(function: Function) {
      val info = function.info
      if (info.isBrowser()) {
        return
      }

      functions.add(function)

      val viewPagerId = R.id.pager
      // The index is taken before the add, so it equals the new tab's position and keeps
      // functions, tabStructList and the pager aligned.
      val index = tabStructList.size
      val fragment = info.createFragment()
      // The cast requires every tab fragment to be a BaseFragment; it is added with the pager's id
      // and this index.
      val baseFragment = FragmentTransactionHelper.addFragment(fragmentManager, viewPagerId, index, fragment) as BaseFragment
      tabStructList.add(TabStruct(baseFragment))
    }

    AppConfig.get().tabFunctions.forEach { addTabAdapter(it) }
    mAdapter = FunctionPagerAdapter(fragmentManager, tabStructList, currentPosition)
  }

  private fun setupTabLayout() {
    mBinding.setTabBarTheme(AppConfig.get().tabBarTheme)
    val tabs = tabLayout ?: return
    mAdapter.attach(mPager)
    tabs.setupWithViewPager(mPager)
    // The tab strip is the TabLayout's first child, with one view per tab in the same order as
    // functions.
    val tabStrip = tabs.getChildAt(0) as? LinearLayout
    // A modal tab opens FunctionActivity when the finger lifts, and returning true consumes the
    // touch so the tab is not selected; other touches pass through.
    if (tabStrip != null) {
      (0 until tabStrip.childCount).forEach { i ->
        tabStrip.getChildAt(i).setOnTouchListener { _, motionEvent ->
          if (motionEvent.action == MotionEvent.ACTION_UP && functions[i].info.isModal) {
            val func: Function = functions[i]
            startActivity(FunctionActivity.createIntent(this, func.info))
            return@setOnTouchListener true
          }
          false
        }
      }
    }
    tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        applyTabSelection(tab, true)
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
        applyTabSelection(tab, false)
      }

      override fun onTabReselected(tab: TabLayout.Tab) {
        // Tapping the selected tab again refreshes its fragment when it is a RefreshableFragment.
        val fragment = mAdapter.getItem(tab.position)
        if (fragment is RefreshableFragment) {
          fragment.refresh()
        }
      }
    })

    val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // Each tab gets a custom view whose binding is stored in the tab's tag, where the badge and
    // selection code look it up.
    for (i in 0 until tabs.tabCount) {
      val tab = tabs.getTabAt(i) ?: continue
      val rootView = layoutInflater.inflate(R.layout.tab_category, null)
      val bindings = TabCategoryBinding.bind(rootView)
      bindings.function = functions[i]
      // With the tint enabled, each icon starts in the unselected colour, and applyTabSelection
      // changes it.
      if (!AppConstants.isTabIconTintDisabled()) {
        bindings.ivIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.global_tab_text))
      }
      tab.customView = rootView
      tab.tag = bindings
    }

    // The tags and the listener were set after the tabs were created, so the tab at
    // currentPosition gets its selected look here.
    val initialTab = tabs.getTabAt(currentPosition)
    applyTabSelection(initialTab, true)
  }

  /**
   * Sets the selected state and icon colour, and hides any badge on both selection and
   * unselection.
   */
  private fun applyTabSelection(tab: TabLayout.Tab?, selected: Boolean) {
    (tab?.tag as TabCategoryBinding?)?.run {
      this.setSelected(selected)
      if (!AppConstants.isTabIconTintDisabled()) {
        this.ivIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this@MainActivity,
                if (selected) R.color.global_tab_selected_text else R.color.global_tab_text
            )
        )
      }
      if (this.badgeVisible) {
        this.setBadgeVisible(false)
      }
    }
  }

  private fun scheduleGeofenceJob() {
    val scheduler =
        this.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    val builder =
        JobInfo.Builder(1, ComponentName(this, GeofenceRegisterService::class.java)).apply {
          setPersisted(false)
          setPeriodic(AppConstants.geofenceJobInterval())
          setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        }
    scheduler.schedule(builder.build())
  }

  private fun openFunction(function: Function, pathComponents: Array<String>) {
    // A tab function: a modal one opens FunctionActivity with the path; otherwise its tab is
    // selected and its FunctionFragment gets the path.
    if (functions.contains(function)) {
      val position = functions.indexOf(function)
      if (function.info.isModal) {
        startActivity(FunctionActivity.createIntent(this, function.info, pathComponents))
      } else {
        tabLayout?.getTabAt(position)?.select()
        val fragment = mAdapter.getItem(position)
        (fragment as? FunctionFragment)?.launch(pathComponents)
      }
    } else {
      // Not a tab: the tabs that have menus are tried in settings order until one of them lists
      // the function.
      var isOpened = false
      AppConfig.get().tabFunctions.forEach { tabFunction ->
        if (tabFunction.info.getAllFunctions().orEmpty().isNotEmpty() && !isOpened) {
          isOpened = tryOpenFunctionInTab(tabFunction, function, pathComponents)
        }
      }
    }
  }

  private fun tryOpenFunctionInTab(tabFunction: Function, function: Function, pathComponents: Array<String>): Boolean {
    // -1 when the tab function is a browser function, which has no tab.
    val tabPosition = this.functions.indexOf(tabFunction)
    // The tab's menu and the menus that it lists (設定 in その他).
    val functions: List<Function> = tabFunction.info.getAllFunctions().orEmpty().flatMap { listOf(it) + it.info.getAllFunctions().orEmpty() }
    // The result is true whenever the tab is shown and lists the function, and it ends the search
    // in openFunction.
    if (tabPosition >= 0 && functions.contains(function)) {
      val fragment: Fragment? = mAdapter.getItem(tabPosition)
      (fragment as? BrowserFunctionFragment)?.also {
        tabLayout?.getTabAt(tabPosition)?.select()
        // A browser function opens through startBrowser; any other is launched inside the tab's
        // fragment with the path.
        if (function.info.isBrowser()) {
          function.info.startBrowser(this)
        } else {
          it.launch(function, pathComponents)
        }
      }
      return true
    }
    return false
  }
}
