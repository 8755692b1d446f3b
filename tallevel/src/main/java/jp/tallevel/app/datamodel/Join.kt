/*
 * Holds the token, account and settings as an AuthResult. Moshi's generated adapter reads each
 * property from the JSON key of the same name.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization

@JsonClass(generateAdapter = true)
data class Join(
    override val authorization: Authorization,
    override val account: AuthAccount,
    override val appConfigurations: AppConfigurations
) : AuthResult, DataModel
