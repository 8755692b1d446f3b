package jp.tallevel.app.datamodel

import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization

/**
 * What the server answers to each way of becoming a member (join, login, authenticate, attach,
 * restore): the access token, the account and the app's settings.
 */
interface AuthResult {
    val authorization: Authorization
    val account: AuthAccount
    val appConfigurations: AppConfigurations
}
