package jp.tallevel.app.domain.model

import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * How a new member is authenticated (integer resource `app_authentication_type_code`).
 */
sealed class AuthenticationType(val code: Int) {
    object AutoCode : AuthenticationType(1)
    object GuestRegular : AuthenticationType(2)
    object ProvisionalRegular : AuthenticationType(3)

    fun isAutoCode() = this === AutoCode

    companion object {
        val authenticationType: AuthenticationType
            get() = listOf(AutoCode, GuestRegular, ProvisionalRegular)
                .first { it.code == ResourceUtils.getInteger(R.integer.app_authentication_type_code) }
    }
}
