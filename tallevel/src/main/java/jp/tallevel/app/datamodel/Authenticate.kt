/*
 * Holds the token, account and settings as an AuthResult. appConfigurations is read from the
 * snake_case JSON key app_configurations.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.Json
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization

data class Authenticate(
    override val authorization: Authorization,
    override val account: AuthAccount,
    @Json(name = "app_configurations") override val appConfigurations: AppConfigurations
) : AuthResult, DataModel
