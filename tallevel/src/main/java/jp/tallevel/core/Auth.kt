package jp.tallevel.core

import jp.tallevel.app.domain.model.AuthenticationType

/**
 * How members link their account, as the framework asks it: the app's [AuthenticationType].
 */
object Auth {
    fun isGuestRegularType() = AuthenticationType.authenticationType === AuthenticationType.GuestRegular
    fun isProvisionalRegularType() = AuthenticationType.authenticationType === AuthenticationType.ProvisionalRegular
}
