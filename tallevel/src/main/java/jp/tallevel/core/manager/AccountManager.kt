package jp.tallevel.core.manager

import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.Authorization
import jp.tallevel.webview.datamodel.ec.FutureShopSecret

/**
 * The member's session: authorized once an access token is stored; regular once the account
 * status says so.
 */
object AccountManager {

    @JvmStatic
    fun getInstance(): AccountManager = this

    @JvmStatic
    fun isAuthorized(): Boolean = !SharedPreferencesManager.instance.userAuthorization?.accessToken.isNullOrEmpty()

    @JvmStatic
    fun isLoggedIn(): Boolean = isAuthorized() && SharedPreferencesManager.instance.accountStatus != AccountStatus.GUEST

    @get:JvmName("isRegularValue")
    val isRegular: Boolean
        get() = isAuthorized() && SharedPreferencesManager.instance.accountStatus == AccountStatus.REGULAR

    @JvmStatic
    fun isRegular(): Boolean = isRegular

    /** Keeps the member's web-shop login; false when it could not be written. */
    fun saveFutureShopSecret(secret: FutureShopSecret): Boolean = SharedPreferencesManager.instance.setFutureShopSecret(secret)

    /** The token of the member from before a reinstall or takeover, when one was kept. */
    fun getOldUserAuthorization(): Authorization? = SharedPreferencesManager.instance.oldUserAuthorization
}
