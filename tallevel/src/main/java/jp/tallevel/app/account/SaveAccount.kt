package jp.tallevel.app.account

import jp.tallevel.app.datamodel.AuthResult
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * Keeps the session that a join, login or authentication answered: the access token, the
 * member's status and code, and the app's settings. True when the member is signed in after it.
 */
fun AccountManager.saveAccount(result: AuthResult): Boolean {
    val prefs = SharedPreferencesManager.instance
    prefs.userAuthorization = result.authorization
    prefs.accountStatus = result.account.status
    prefs.userCode = result.account.code
    prefs.appConfigurations = result.appConfigurations
    return isAuthorized()
}
