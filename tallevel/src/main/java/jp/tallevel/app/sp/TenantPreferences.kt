package jp.tallevel.app.sp

import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * The tenant's own keys in the app's preferences.
 */
private const val KEY_APP_ID = "tenant_app_id"
private const val KEY_CARD_NO = "tenant_card_no"
private const val KEY_USER_ACCESS_TOKEN_KEY = "tenant_user_access_token_key"

fun SharedPreferencesManager.getAppId(): String? = preferences.getString(KEY_APP_ID, null)

fun SharedPreferencesManager.setAppId(appId: String) {
    preferences.edit().putString(KEY_APP_ID, appId).apply()
}

fun SharedPreferencesManager.setCardNo(cardNo: String?) {
    preferences.edit().putString(KEY_CARD_NO, cardNo).apply()
}

fun SharedPreferencesManager.setUserAccessTokenKey(key: String?) {
    preferences.edit().putString(KEY_USER_ACCESS_TOKEN_KEY, key).apply()
}

/** Forgets the member's data from the tenant (card number, token key); the app id stays. */
fun SharedPreferencesManager.removeTenants() {
    preferences.edit().remove(KEY_CARD_NO).remove(KEY_USER_ACCESS_TOKEN_KEY).apply()
}
