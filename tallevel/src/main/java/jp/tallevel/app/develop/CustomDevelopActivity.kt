/*
 * Hosts a developer menu screen in which each row triggers one debug action: clearing stored
 * member data, opening development links externally or in the in-app web view, fetching the
 * account, showing the web view domain settings, user agent or push token, and driving the
 * RPCManager barcode and logout. onCreate sets up the toolbar and then calls setupViews, which
 * wires the click listeners and calls three spinner helpers. Each helper binds a fixed enum list
 * to a debug value in SharedPreferencesManager, preselects the stored value and writes back the
 * chosen entry. Background work runs through RxJava subscriptions collected in one
 * CompositeDisposable, or through lifecycleScope coroutines.
 */
package jp.tallevel.app.develop

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import jp.co.valvilio.pointpartner.fendadex.RPCManager
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.tenant.AccountApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.databinding.ActivityCustomDevelopBinding
import jp.tallevel.app.develop.notificationtest.NotificationTestDialogFragment
import jp.tallevel.app.develop.notificationtest.WebViewTestDialogFragment
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.sp.removeTenants
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.extensions.toJson
import jp.tallevel.item.ui.category.ItemCategoryListPresenter.ItemCategoryDisplayType
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.ui.MGReWebView
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also acts as an AlertDialogFragment.DialogListener with no-op callbacks, and as an ApiReceiver
 * through the overridden loading flag.
 */
class CustomDevelopActivity : ActivityBase<ActivityCustomDevelopBinding>(), AlertDialogFragment.DialogListener, ApiReceiver {
    override val viewResourceId: Int = R.layout.activity_custom_develop
    override var loading = false
    /**
     * Holds the account request started from message5; it is cleared in onDestroy so its callbacks
     * cannot touch the binding after the activity is gone.
     */
    private val disposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        setupViews()
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy drops any pending account request while the views still
        // exist.
        disposable.clear()
        super.onDestroy()
    }

    private fun initToolbar() {
        binding.toolbar.title = "開発者メニュー"
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // The close icon behaves like the back button, so leaving the menu needs no extra state
        // handling.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun setupViews() {
        binding.message1.setOnDebounceClickListener {
            AlertDialog.Builder(this)
                    .setTitle("開発用")
                    .setMessage("会員情報をクリアしますか？")
                    .setPositiveButton("Yes") { _: DialogInterface?, _: Int ->
                        SharedPreferencesManager.getInstance().apply {
                            // Every stored piece of member state is reset in this block: the user
                            // info, the authorization (replaced with a blank one), the item view
                            // type override and the tenants.
                            removeUserInfo()
                            userAuthorization = Authorization("", null, "")
                            // Nulling this lets setupItemViewType seed it again from resources the
                            // next time the menu opens.
                            debugItemViewType = null
                            removeTenants()
                        }
                        CookieManager.getInstance().apply {
                            // Both cookie removals are asynchronous, and their empty callbacks
                            // mean nothing waits for them before finish.
                            removeSessionCookies {}
                            removeAllCookies {}
                        }
                        // Push registration and analytics identity are reset too, so the next
                        // session starts without the old user code.
                        FirebaseMessagingUtil.deleteAll()
                        MGReBaseApplication.getGAManager().clearUserCode()
                        MGReBaseApplication.getGAManager().startNewSession(true)
                        (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
                        // The menu closes once all clearing calls have been issued.
                        finish()
                    }
                    .setNegativeButton("No", null)
                    .create()
                    .show()
        }
        binding.message2.setOnDebounceClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // This passes the development link to the system as an ACTION_VIEW intent, so
            // whichever app handles the formatted URL opens it; message3 opens the same URL inside
            // the in-app web view.
            intent.data = Uri.parse(ResourceUtils.getString(R.string.sidemenu_develop_link_url, UrlSchemeUtil.scheme))
            startActivity(intent)
        }
        binding.message3.setOnDebounceClickListener {
            val linkUrl = Uri.parse(this@CustomDevelopActivity.getString(R.string.sidemenu_develop_link_url, UrlSchemeUtil.scheme))
            startActivity(MGReWebViewActivity.createIntent(linkUrl))
        }
        binding.message4.setOnDebounceClickListener {
            // This uses the plain side menu URL, which takes no scheme argument.
            val linkUrl = Uri.parse(this@CustomDevelopActivity.getString(R.string.sidemenu_link_url))
            startActivity(MGReWebViewActivity.createIntent(linkUrl))
        }
        binding.message5.setOnDebounceClickListener {
            // The request is skipped while loading is true, and the row stays unclickable until
            // the request ends in either success or error, so taps during a request are ignored.
            if (loading) return@setOnDebounceClickListener
            binding.message5.isClickable = false
            MGReBaseApplication
                    .getInstance()
                    .membershipServiceLocator
                    .accountService
                    .run {
                        // Uses the locator's account service when one is present, otherwise a
                        // fresh AccountApi service; either way get() yields the Single that is
                        // subscribed below.
                        this?.get() ?: ApiServiceFactory.createServiceFor(AccountApi::class.java).get()
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<ApiResponse<Account>>() {
                        override fun onSuccess(response: ApiResponse<Account>) {
                            binding.message5.isClickable = true
                        }

                        override fun onError(e: Throwable) {
                            binding.message5.isClickable = true
                        }
                    }).addTo(disposable)
        }
        setupItemViewType()
        setupAuthenticationType()
        setupAccountStatus()
        binding.message8.setOnDebounceClickListener {
            val linkUrl = Uri.parse(this@CustomDevelopActivity.getString(R.string.sidemenu_link_webview_test_url))
            startActivity(MGReWebViewActivity.createIntent(linkUrl))
        }
        binding.messageNotification.setOnDebounceClickListener {
            NotificationTestDialogFragment.newInstance().show(supportFragmentManager, null)
        }
        binding.messageWebviewSetting.setOnDebounceClickListener {
            val settings = MGReSsoUtils.getWebViewDomainSetting(this)
            val message = if (settings == null) {
                "情報を取得できませんでした"
            } else {
                // The settings are serialized to JSON and reparsed so toString(2) can print them
                // with a two-space indent for the dialog.
                JSONObject(settings.toJson()).toString(2)
            }
            // This dialog gets its own empty listener instead of falling back to the activity's
            // no-op callbacks.
            AlertDialogFragment.newInstance(message).also {
                it.dialogListener = object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {}

                    override fun onNegativeButtonClick() {}
                }
            }.showDialog(supportFragmentManager, null)
        }
        binding.messageWebviewUseragent.setOnDebounceClickListener {
            // A throwaway web view is built on the application context only to read its default
            // user agent, which is also logged.
            val userAgentString = MGReWebView(applicationContext).settings.userAgentString.also {
                MGReLogger.d(it)
            }
            AlertDialogFragment.newInstance(userAgentString).showDialog(supportFragmentManager, null)
        }
        binding.webviewTest.setOnDebounceClickListener {
            val fragment = WebViewTestDialogFragment.newInstance()
            fragment.show(supportFragmentManager, null)
        }
        binding.registrationId.setOnDebounceClickListener {
            lifecycleScope.launch(Dispatchers.Default) {
                // Fetch the push registration token off the main thread, then show it
                val token = try {
                    // Tasks.await blocks the calling thread, which is why this coroutine runs on
                    // Dispatchers.Default; any failure becomes null.
                    Tasks.await(FirebaseMessaging.getInstance().token)
                } catch (e: Exception) {
                    null
                }
                withContext(Dispatchers.Main) {
                    // The dialog must be shown on the main thread; a failed fetch shows an empty
                    // message.
                    AlertDialogFragment.newInstance(token.orEmpty()).showDialog(supportFragmentManager, null)
                }
            }
        }
        binding.rakutenBarcode.setOnDebounceClickListener {
            // The result comes back through rakutenResultLauncher below.
            rakutenResultLauncher.launch(RPCManager.newBarcodeIntent(this@CustomDevelopActivity))
        }
        binding.rakutenLogout.setOnDebounceClickListener {
            // Logout runs only for a logged-in state; otherwise the toast just reports that the
            // user is already logged out.
            if (RPCManager.isLoggedIn()) {
                RPCManager.logout()
                Toast.makeText(applicationContext, "ログアウトしました", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(applicationContext, "ログアウト済みです", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity reaches STARTED, which registerForActivityResult requires.
     */
    private val rakutenResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Shows the same toast for any result code; the returned data is not read.
            Toast.makeText(applicationContext, "楽天ポイントバーコード表示後", Toast.LENGTH_SHORT).show()
        }

    /**
     * The stored override is seeded once from the item_category_display_type_name string resource
     * by matching enum names. For example, a resource value of "GRID" stores GRID, which is index
     * 1, so the spinner opens on GRID. A value matching no name stores null.
     */
    private fun setupItemViewType() {
        val list = listOf(ItemCategoryDisplayType.LIST, ItemCategoryDisplayType.GRID, ItemCategoryDisplayType.PICTURE_CARD)
        if (SharedPreferencesManager.getInstance().debugItemViewType == null) {
            val type = when (ResourceUtils.getString(R.string.item_category_display_type_name)) {
                ItemCategoryDisplayType.LIST.name -> ItemCategoryDisplayType.LIST
                ItemCategoryDisplayType.GRID.name -> ItemCategoryDisplayType.GRID
                ItemCategoryDisplayType.PICTURE_CARD.name -> ItemCategoryDisplayType.PICTURE_CARD
                else -> null
            }
            SharedPreferencesManager.getInstance().debugItemViewType = type
        }
        binding.itemViewType.adapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                list.map {
                    it.name
                }
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // The index is -1 when the stored value is null or missing from the list.
        val defaultIndex = list.indexOfFirst {
            it == SharedPreferencesManager.getInstance().debugItemViewType
        }
        // Index 0 and -1 both leave the spinner at its default first position, so only a later
        // entry needs setSelection.
        if (defaultIndex > 0) {
            binding.itemViewType.setSelection(defaultIndex)
        }
        binding.itemViewType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Each selection writes the entry at the same position, so the spinner order and
                // the list order must stay aligned.
                SharedPreferencesManager.getInstance().debugItemViewType = list[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Same pattern as setupItemViewType, but the seed comes from the app_authentication_type_code
     * integer resource and is matched against each type's code; an unmatched code stores null.
     */
    private fun setupAuthenticationType() {
        val list = listOf(AuthenticationType.AutoCode, AuthenticationType.GuestRegular, AuthenticationType.ProvisionalRegular)
        if (SharedPreferencesManager.getInstance().debugAuthenticationType == null) {
            SharedPreferencesManager.getInstance().debugAuthenticationType = when (ResourceUtils.getInteger(R.integer.app_authentication_type_code)) {
                AuthenticationType.AutoCode.code -> AuthenticationType.AutoCode
                AuthenticationType.GuestRegular.code -> AuthenticationType.GuestRegular
                AuthenticationType.ProvisionalRegular.code -> AuthenticationType.ProvisionalRegular
                else -> null
            }
        }
        binding.authenticationType.adapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
            list.map {
                it.typeString
            }
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        val defaultIndex = list.indexOfFirst {
            // This compares by identity, so a stored value preselects a row only if it is the same
            // instance as the list entry.
            it === SharedPreferencesManager.getInstance().debugAuthenticationType
        }
        if (defaultIndex > 0) {
            binding.authenticationType.setSelection(defaultIndex)
        }
        binding.authenticationType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                SharedPreferencesManager.getInstance().debugAuthenticationType = list[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Unlike the other two spinners, nothing is seeded here; the current accountStatus is read
     * directly, and choosing a row overwrites it.
     */
    private fun setupAccountStatus() {
        val list = listOf(AccountStatus.GUEST, AccountStatus.PROVISIONAL, AccountStatus.REGULAR)
        binding.accountStatusType.adapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
            list.map {
                it.statusString
            }
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        val defaultIndex = list.indexOfFirst {
            it == SharedPreferencesManager.getInstance().accountStatus
        }
        if (defaultIndex > 0) {
            binding.accountStatusType.setSelection(defaultIndex)
        }
        binding.accountStatusType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                SharedPreferencesManager.getInstance().accountStatus = list[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * These no-op callbacks satisfy AlertDialogFragment.DialogListener; dialogs shown here either
     * set their own listener or expect no handling.
     */
    override fun onNegativeButtonClick() {}

    override fun onPositiveButtonClick() {}

    companion object {
        /**
         * Builds an explicit intent from the application context, so callers need no context of
         * their own.
         */
        fun createIntent(): Intent = Intent(MGReBaseApplication.getAppContext(), CustomDevelopActivity::class.java)
    }
}
