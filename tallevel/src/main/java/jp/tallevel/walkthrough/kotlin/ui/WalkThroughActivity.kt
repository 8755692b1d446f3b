/*
 * Hosts the walkthrough pages in a ViewPager2 and serves as the coordinator that pages call back
 * into to advance, go back, jump to a page config, toggle the loading overlay or finish.
 * setupViews builds the adapter from WalkThroughSetting, and the page-change callback sends each
 * selection through nextWalkThroughPage and update so the button and indicator follow the current
 * page. A page that is not ready is refreshed behind the progress overlay before it is shown.
 * Finishing builds a task stack rooted at the main screen, optionally topped by the favorite
 * brands or profile screen, then closes this activity.
 */
package jp.tallevel.walkthrough.kotlin.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import jp.tallevel.app.R
import jp.tallevel.app.databinding.WalkthroughActivityBinding
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.walkthrough.ui.WalkThroughWebViewFragmentBase
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.membership.MembershipModule
import jp.tallevel.membership.ui.profile.ProfileActivity
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.WalkThroughSetting
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonItem
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonType
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.ui.view.WalkThroughPagerAdapter

/**
 * ウォークスルーの各ページを表示し、ページ間の遷移を管理する
 */
class WalkThroughActivity : ActivityBase<WalkthroughActivityBinding>(), WalkThroughCoordinator, StartupCancelSetting {

  companion object {
    private const val PROGRESS_ANIMATION_MILLIS = 400L
    /**
     * Set only by createLoginIntent, read through isSkipToLogin, and removed once
     * skipToLoginIfNeeded acts on it, so later reads of the same intent return false.
     */
    private const val KEY_LOGIN = "key_login"
    private const val MINIMUM_CLICK_INTERVAL_MS = 200L

    fun createIntent(): Intent {
      return Intent(MGReBaseApplication.getAppContext(), WalkThroughActivity::class.java)
    }

    fun createLoginIntent(): Intent {
      return Intent(MGReBaseApplication.getAppContext(), WalkThroughActivity::class.java).also {
        it.putExtra(KEY_LOGIN, true)
        // Clears whatever task exists, so the walkthrough becomes the root of a fresh task when
        // entered for login.
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      }
    }

    /**
     * Recomputed on each access, so setupViews reads WalkThroughSetting twice: once for the
     * adapter and once for the offscreen limit.
     */
    private val pageConfigList: List<WalkThroughPageConfig>
      get() {
        MGRePlanType.getPlanType()
        return WalkThroughSetting.pageConfigList
      }
  }

  private val isSkipToLogin: Boolean
    get() = intent.getBooleanExtra(KEY_LOGIN, false)

  private lateinit var adapter: WalkThroughPagerAdapter

  override val viewResourceId = R.layout.walkthrough_activity
  private val progressLayout: View by lazy { binding.progressLayout }

  /**
   * Advances by one page, or leaves the walkthrough past the end. With 3 pages and current item 2,
   * nextPage is 3, which is not below 3, so startMainPage runs.
   */
  override fun onPageFinished() {
    val nextPage = binding.container.currentItem + 1
    if (nextPage < adapter.itemCount) {
      nextWalkThroughPage(nextPage)
    } else {
      startMainPage()
    }
  }

  /**
   * Same as onPageFinished but skips addIndex pages. With current 1, addIndex 2 and 3 pages,
   * nextPage is 3, so the main screen starts.
   */
  override fun onPageAddIndexFinished(addIndex: Int) {
    val nextPage = binding.container.currentItem + addIndex
    if (nextPage < adapter.itemCount) {
      nextWalkThroughPage(nextPage)
    } else {
      startMainPage()
    }
  }

  /**
   * Unlike the index-based moves, this sets currentItem directly. The readiness check still
   * happens in onPageSelected.
   */
  override fun onPageFinished(nextPage: WalkThroughPageConfig) {
    val nextPageIndex = adapter.getPageConfigIndex(nextPage)
      ?: throw IllegalArgumentException("$nextPage is not found")
    binding.container.currentItem = nextPageIndex
  }

  override fun onPageBack() {
    // WebViewのページは戻る操作をページ側で処理する
    if (adapter.currentWalkThroughPage is WalkThroughWebViewFragmentBase) {
      adapter.currentWalkThroughPage?.onPageBack()
      return
    }

    val prevPage = binding.container.currentItem - 1
    // Already on the first page, so back does nothing.
    if (prevPage < 0) return
    binding.container.currentItem = prevPage
  }

  override fun update() {
    adapter.currentPage?.let { updateButton(it.buttonItem) }
    updatePageIndicator()
  }

  override fun onFinish() {
    startMainPage()
  }

  /**
   * Showing resets alpha to 0 and fades in over 400 ms. Hiding fades out first and sets GONE only
   * in the end action, so the overlay keeps covering the pager until the fade completes.
   */
  override fun showProgress(show: Boolean) {
    if (show) {
      progressLayout.visibility = View.VISIBLE
      progressLayout.alpha = 0f
      progressLayout.animate()
        .alpha(1f)
        .setDuration(PROGRESS_ANIMATION_MILLIS)
        .start()
    } else {
      progressLayout.animate()
        .alpha(0f)
        .setDuration(PROGRESS_ANIMATION_MILLIS)
        .withEndAction {
          progressLayout.visibility = View.GONE
        }
        .start()
    }
  }

  override fun setCanNext(canNext: Boolean) {
    // Only affects swiping. The next button still forwards to the page.
    binding.container.isUserInputEnabled = canNext
  }

  override fun launchLogin() {
    // Moves the pager to the start page before opening account connection, so this activity sits
    // on that page behind it.
    onPageFinished(getStartPageConfig())
    startActivity(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
  }

  override fun onBackPressed() {
    // The back press is always handed to the current page and super is not called, so with no
    // current page it is ignored.
    adapter.currentWalkThroughPage?.onPageBack()
  }

  override fun setupViews() {
    adapter = WalkThroughPagerAdapter(this, pageConfigList)
    binding.container.adapter = adapter
    // A limit equal to the page count keeps every page inside the offscreen window instead of
    // letting pages be recreated.
    binding.container.offscreenPageLimit = pageConfigList.size
    binding.container.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        adapter.configPos = position
        // Swiping is allowed only when the resource flag is true and the position is neither the
        // last walkthrough page nor a term page.
        binding.container.isUserInputEnabled = if (ResourceUtils.getBoolean(R.bool.walk_through_flick_enable)) !(adapter.isLastWalkThroughPage(position) || adapter.isTermPage(position)) else false
        // Swiped-to pages pass the same readiness check as programmatic moves. If the page is
        // ready, this just reassigns the same position.
        nextWalkThroughPage(position)
        update()
      }
    })

    val nextButton = binding.nextButton
    // Clicks closer than 200 ms apart are dropped. The page decides whether to call back into
    // onPageFinished.
    nextButton.setOnDebounceClickListener(debounceInterval = MINIMUM_CLICK_INTERVAL_MS) { adapter.currentWalkThroughPage?.onNextPage() }

    // Dots are counted by app image pages, not by all pages.
    binding.pagerIndicator.setup(adapter.appImageCount)

    // Runs last, because it needs the adapter to resolve the start page config.
    skipToLoginIfNeeded()
  }

  private fun updateButton(buttonItem: ButtonItem) {
    val currentWalkThroughPage = adapter.currentWalkThroughPage
    // A page with buttonEnable false hides the button whatever its ButtonItem says. INVISIBLE
    // keeps its layout space.
    if (currentWalkThroughPage != null && !currentWalkThroughPage.buttonEnable) {
      binding.nextButton.visibility = View.INVISIBLE
      return
    }

    when (buttonItem.type) {
      ButtonType.GONE -> {
        binding.nextButton.visibility = View.INVISIBLE
      }

      ButtonType.SOLID -> {
        binding.nextButton.visibility = View.VISIBLE
        binding.nextButton.text = buttonItem.title
        binding.nextButton.setBackgroundResource(R.drawable.button_accent)
        binding.nextButton.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_view_background_color))
      }

      ButtonType.OUTLINE -> {
        binding.nextButton.visibility = View.VISIBLE
        binding.nextButton.text = buttonItem.title
        binding.nextButton.setBackgroundResource(R.drawable.border_button_accent)
        binding.nextButton.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_main_color))
      }
    }
  }

  private fun updatePageIndicator() {
    val appImageIndex = adapter.currentAppImageIndex
    val appImageCount = adapter.appImageCount
    // Shown only when the current page has an app image index and there are at least two app
    // images. A single image shows no dots.
    val isShow = appImageIndex != null && appImageCount > 1
    if (isShow) {
      binding.pagerIndicator.visibility = View.VISIBLE
      binding.pagerIndicator.onIndicatorPageChanged(appImageIndex!!)
    } else {
      binding.pagerIndicator.visibility = View.INVISIBLE
    }
  }

  private fun nextWalkThroughPage(nextPageIndex: Int) {
    val wtPage = adapter.findWalkThroughPageByPosition(nextPageIndex)
    if (wtPage == null || wtPage.isReady) {
      binding.container.currentItem = nextPageIndex
      return
    }
    // 準備ができていないページは再読み込みしてから遷移し直す
    showProgress(true)
    // On success this re-enters nextWalkThroughPage, which checks isReady again and starts another
    // refresh if the page is still not ready. On failure the pager stays put and a snackbar is
    // shown.
    wtPage.onPageRefreshRequest { success ->
      showProgress(false)
      if (success) {
        nextWalkThroughPage(nextPageIndex)
      } else {
        val message = ResourceUtils.getString(R.string.error_general)
        showErrorMessage(message)
      }
    }
  }

  private fun startMainPage() {
    val intent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent.also {
      it.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
    }
    // 位置情報確認ダイアログ表示指定がある場合は付与
    if (ResourceUtils.getBoolean(R.bool.display_location_permission_dialog_first) && ResourceUtils.getBoolean(R.bool.enable_in_store_mode) && !MGRePlanType.getPlanType().isEntry) {
      MainActivity.setShowLocationDialogFirst(intent)
    }
    // ログイン状態フラグ付与
    if (AccountManager.isRegular) {
      intent.data = Uri.parse(MembershipModule.getUrlScheme())
    }

    // The main intent is the bottom of the stack, so backing out of the brand or profile screen
    // lands on main.
    val taskStackBuilder = TaskStackBuilder.create(this).also { it.addNextIntent(intent) }
    val displaySettingFirst = ResourceUtils.getBoolean(R.bool.display_account_info_first)
    val isBrandEnable = AppConfigurationsManager.isBrandEnable
    val isFirstBrandListShow = SharedPreferencesManager.getInstance().isFirstBrandListShow
    // The favorite brands list takes priority. The profile screen is added only when the brand
    // list is not due.
    if (isBrandEnable && isFirstBrandListShow) {
      taskStackBuilder.addNextIntent(FavoriteBrandsActivity.createIntent(true))
    } else if (displaySettingFirst) {
      taskStackBuilder.addNextIntent(ProfileActivity.createIntent(true, SideMenuDataUtils.getProfileHeaderTitle()))
    }
    taskStackBuilder.startActivities()
    // Removes the walkthrough so it does not remain beneath the new stack.
    finish()
  }

  private fun showErrorMessage(message: String) {
    Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG).show()
  }

  private fun getStartPageConfig(): WalkThroughPageConfig {
    MGRePlanType.getPlanType()
    return WalkThroughSetting.startPageConfig
  }

  /**
   * ログインへの遷移が必要な場合、遷移する
   */
  private fun skipToLoginIfNeeded() {
    MGReLogger.d("isSkipToLogin: $isSkipToLogin")
    if (!isSkipToLogin) return
    // Removed before navigating, so the skip to login runs at most once for this intent.
    intent.removeExtra(KEY_LOGIN)

    onPageFinished(getStartPageConfig())

    startActivity(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
  }
}
