package jp.tallevel.core.toolkit.sp

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Types
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.item.ui.category.ItemCategoryListPresenter.ItemCategoryDisplayType
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.ec.FutureShopSecret

/**
 * What the app keeps between launches: the member's session, the server's settings and the
 * screens' marks. Objects are kept as JSON.
 */
class SharedPreferencesManager private constructor(private val context: Context) {

    companion object {
        private const val NAME = "mgre"
        private const val KEY_USER_INFO = "user_"
        private var manager: SharedPreferencesManager? = null

        @get:JvmName("instanceValue")
        val instance: SharedPreferencesManager
            get() = manager?.takeIf { it.context === MGReBaseApplication.appContext }
                ?: SharedPreferencesManager(MGReBaseApplication.appContext).also { manager = it }

        @JvmStatic
        fun getInstance(): SharedPreferencesManager = instance
    }

    /** The file itself, for the app's own keys. */
    val preferences: SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    private inline fun <reified T> read(key: String): T? =
        preferences.getString(key, null)?.let { MoshiHolder.moshi.adapter(T::class.java).fromJson(it) }

    private inline fun <reified T> write(key: String, value: T?) {
        preferences.edit().putString(key, value?.let { MoshiHolder.moshi.adapter(T::class.java).toJson(it) }).apply()
    }

    var appConfigurations: AppConfigurations?
        get() = read("app_configurations")
        set(value) = write("app_configurations", value)

    var ssoSettings: List<MGReSso>?
        get() = preferences.getString("sso_settings", null)?.let { ssoAdapter.fromJson(it) }
        set(value) = preferences.edit().putString("sso_settings", value?.let { ssoAdapter.toJson(it) }).apply()

    private val ssoAdapter
        get() = MoshiHolder.moshi.adapter<List<MGReSso>>(Types.newParameterizedType(List::class.java, MGReSso::class.java))

    @set:JvmName("userAuthorizationValue")
    var userAuthorization: Authorization?
        get() = read(KEY_USER_INFO + "authorization")
        set(value) = write(KEY_USER_INFO + "authorization", value)

    fun setUserAuthorization(value: Authorization?) {
        userAuthorization = value
    }

    /** The session of the member from before the current one, kept for takeover. */
    var oldUserAuthorization: Authorization?
        get() = read("old_authorization")
        set(value) = write("old_authorization", value)

    /** The member's web-shop login, for the shop's single sign-on. */
    fun getFutureShopSecret(): FutureShopSecret? = read(KEY_USER_INFO + "future_shop_secret")

    fun setFutureShopSecret(secret: FutureShopSecret): Boolean =
        preferences.edit().putString(KEY_USER_INFO + "future_shop_secret", MoshiHolder.moshi.adapter(FutureShopSecret::class.java).toJson(secret)).commit()

    /** The web-shop login kept from before a reinstall or takeover. */
    fun getOldFutureShopSecret(): FutureShopSecret? = read("old_future_shop_secret")

    var accountStatus: AccountStatus
        get() = preferences.getString(KEY_USER_INFO + "account_status", null)?.let { AccountStatus.valueOf(it) } ?: AccountStatus.GUEST
        set(value) = preferences.edit().putString(KEY_USER_INFO + "account_status", value.name).apply()

    var userCode: String?
        get() = preferences.getString(KEY_USER_INFO + "code", null)
        set(value) = preferences.edit().putString(KEY_USER_INFO + "code", value).apply()

    /** The time stamp of the last launch intent that the main screen handled. */
    var notificationTimeStamp: Long
        get() = preferences.getLong("notification_time_stamp", 0L)
        set(value) = preferences.edit().putLong("notification_time_stamp", value).apply()

    /** When the member last read the information list. */
    var informationLastUpdatedAt: Long?
        get() = preferences.getLong("information_last_updated_at", -1L).takeIf { it >= 0 }
        set(value) = preferences.edit().apply { if (value == null) remove("information_last_updated_at") else putLong("information_last_updated_at", value) }.apply()

    /** True until the brand list has been shown once after the walkthrough. */
    var isFirstBrandListShow: Boolean
        get() = preferences.getBoolean("first_brand_list_show", true)
        set(value) = preferences.edit().putBoolean("first_brand_list_show", value).apply()

    @set:JvmName("debugItemViewTypeValue")
    var debugItemViewType: ItemCategoryDisplayType?
        get() = preferences.getString("debug_item_view_type", null)?.let { ItemCategoryDisplayType.valueOf(it) }
        set(value) = preferences.edit().putString("debug_item_view_type", value?.name).apply()

    fun setDebugItemViewType(value: ItemCategoryDisplayType?) {
        debugItemViewType = value
    }

    /** The authentication type that the developer menu chose. */
    var debugAuthenticationType: AuthenticationType?
        get() = when (preferences.getInt("debug_authentication_type", 0)) {
            AuthenticationType.AutoCode.code -> AuthenticationType.AutoCode
            AuthenticationType.GuestRegular.code -> AuthenticationType.GuestRegular
            AuthenticationType.ProvisionalRegular.code -> AuthenticationType.ProvisionalRegular
            else -> null
        }
        set(value) = preferences.edit().putInt("debug_authentication_type", value?.code ?: 0).apply()

    /** Forgets the member: every key of the user's session. */
    fun removeUserInfo() {
        val editor = preferences.edit()
        preferences.all.keys.filter { it.startsWith(KEY_USER_INFO) }.forEach { editor.remove(it) }
        editor.apply()
    }
}
