/*
 * Routes an incoming launch (link, notification or dynamic link) to the right screen. onCreate
 * starts store detection and a sync refresh, then takes one of three paths. It waits for a dynamic
 * link to resolve, shows the splash for SPLASH_TIMEOUT ms on the first launch, or routes at once.
 * handleIntent sends unauthorized users to the login module or the walkthrough. Otherwise it
 * forwards the intent's action, extras and data to the main activity once sync is ready. A dynamic
 * link is rewritten into the app's own scheme and fed back through handleIntent as a new intent.
 */
package jp.tallevel.app.service

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import java.util.Locale
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.ActivitySimpleProgressBinding
import jp.tallevel.app.databinding.ActivitySplashBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.InStoreDetectionManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.membership.LoginDeeplinkModule
import jp.tallevel.webview.ec.MGReAmazonPayWebViewListener

class DeepLinkEntryPointActivity : AppCompatActivity(), StartupCancelSetting {

    /**
     * Holds the delayed splash callback so that onDestroy can remove it before it runs on a
     * destroyed activity.
     */
    private val splashHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        InStoreDetectionManager().initialize()

        SynchronizeHelper.get().updateIfExpired()

        // The listener is registered for every intent, not only dynamic links; a success with null
        // data simply returns.
        registerFirebaseDynamicLinksHandler(intent)
        // For a dynamic link, onCreate stops here, and nothing is routed until the success
        // listener calls handleIntent.
        if (isFirebaseDynamicLinksIntent(intent)) {
            // FirebaseDynamicLinksの場合はプログレス画面を表示し、リンク受信後に遷移する
            val binding = ActivitySimpleProgressBinding.inflate(layoutInflater)
            setContentView(binding.root)
            return
        }
        // isSplashDone is kept on the application, so the splash shows only on the first launch in
        // a process; later launches are routed immediately.
        if (MyApplication.getInstance().isSplashDone) {
            handleIntent(intent)
        } else {
            MyApplication.getInstance().cancelStartup()
            MyApplication.getInstance().isSplashDone = true
            val binding: ActivitySplashBinding = DataBindingUtil.setContentView<ActivitySplashBinding>(this, R.layout.activity_splash)
            setContentView(binding.root)
            binding.rootLayout.visibility = View.VISIBLE

            splashHandler.postDelayed(
                {
                    // Routing waits until the delay ends; if the activity is destroyed first,
                    // onDestroy removes this callback and nothing is routed.
                    handleIntent(this@DeepLinkEntryPointActivity.getIntent())
                },
                SPLASH_TIMEOUT.toLong()
            ) // 遅延実行してスプラッシュを表示する
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent that arrives while this activity is alive is routed directly, with no splash
        // and no dynamic-link check.
        intent.let { handleIntent(it) }
    }

    override fun onDestroy() {
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun handleIntent(intent: Intent) {
        // The target scheme is taken from "uri", which the dynamic link path sets, or else from
        // the notification key.
        var urlscheme: String? = intent.getStringExtra("uri")
        if (urlscheme == null) {
            urlscheme = intent.getStringExtra("KeyNotificationUrlscheme")
        }

        var notificationId: Int
        val notificationIdStr = intent.getStringExtra("notification_id")
        // notification_id arrives as a string; if it is absent or not numeric, e.g. "abc", the int
        // extra is used, defaulting to -1.
        notificationId = notificationIdStr?.toIntOrNull() ?: intent.getIntExtra("KeyNotificationId", -1)

        if (!AccountManager.isAuthorized()) {
            // LoginDeeplinkModuleがフックした場合はログイン処理をLoginDeeplinkModuleに任せる
            val uriString = intent.dataString
            val targetStr = uriString?.substringBefore("?")
            if (hasLoginDeeplinkModule() && LoginDeeplinkModule.get().targetUrlScheme == targetStr) {
                startActivity(LoginDeeplinkModule.get().targetIntent)
                // The transition is overridden only when other activities sit below this one in
                // the task.
                if (!isTaskRoot)
                    overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right)
                return
            }
            // An unauthorized user whose link the login module does not claim goes to the
            // walkthrough, and the link is dropped with this activity.
            val intent = MGReBaseApplication.getInstance().activityLocator.walkThroughIntent
            startActivity(intent)
            finish()
            return
        }
        val mainIntent: Intent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
        // CLEAR_TOP with NEW_TASK brings an existing main activity to the front instead of
        // stacking another.
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        // The beacon SDK's notifications are told by their action and extras, which main hands to it.
        mainIntent.action = intent.action
        mainIntent.putExtras(intent)
        // タイムスタンプを追加
        mainIntent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())

        if (urlscheme != null) {
            mainIntent.putExtra("KeyNotificationUrlscheme", urlscheme)
        }
        // Always set, so the main activity receives -1 when no id was found.
        mainIntent.putExtra("KeyNotificationId", notificationId)
        mainIntent.setData(intent.data)
        MGReBaseApplication.getInstance().cancelNextStartup() // 起動時初期処理をキャンセル予約しておく
        // The main activity is started, and this one finished, only when the sync helper runs this
        // block within this activity's lifecycle scope.
        SynchronizeHelper.get().startWhenReady(lifecycleScope) {
            startActivity(mainIntent)
            finish()
        }
    }

    private fun hasLoginDeeplinkModule(): Boolean {
        return UriPageMoveManager.containsUriModelListener(LoginDeeplinkModule::class.java)
    }

    /**
     * FirebaseDynamicLinksのリンク受信時の処理を登録する
     */
    private fun registerFirebaseDynamicLinksHandler(intent: Intent) {
        FirebaseDynamicLinks
            .getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData == null) return@addOnSuccessListener
                pendingDynamicLinkData.link?.let { link ->
                    MyApplication.getCustomizedGAManager().sendFdlEvent(link)

                    // Amazon Payの場合は特別処理
                    if (MGReAmazonPayWebViewListener.handleAmazonPayDeepLink(link)) {
                        // A link the payment listener handles is not routed further; this activity
                        // just closes.
                        finish()
                        return@addOnSuccessListener
                    }
                    val jsonUri = link.buildUpon()
                        .scheme(UrlSchemeUtil.getScheme())
                        .authority("")
                        .build()
                        .toString()
                    val replacedPending = jsonUri.replaceFirst(
                        UrlSchemeUtil.getScheme() + ":///",
                        UrlSchemeUtil.getScheme() + "://"
                    )
                    val uri = Uri.parse(replacedPending)
                    val targetIntent = Intent()
                    // Putting the rewritten URI under "uri" makes handleIntent use it as the
                    // target scheme.
                    targetIntent.putExtra("uri", uri.toString())
                    targetIntent.setData(uri)
                    handleIntent(targetIntent)
                }
            }
    }

    private fun isFirebaseDynamicLinksIntent(intent: Intent): Boolean {
        if (intent.data == null) return false

        // Only https links whose authority exactly equals the configured dynamic-links domain
        // qualify; the scheme is lowercased, but the authority is compared as given.
        val scheme: String? = intent.data!!.scheme?.lowercase(Locale.getDefault())
        val domain: String? = intent.data!!.authority
        return (
            scheme == "https" &&
                domain == ResourceUtils.getString(R.string.firebase_dynamics_links_domain)
            )
    }

    companion object {
        const val SPLASH_TIMEOUT: Long = 2000
        fun createIntent(): Intent {
            // Builds a bare intent on the application context, with no extras or data.
            return Intent(MGReBaseApplication.getAppContext(), DeepLinkEntryPointActivity::class.java)
        }
    }
}
