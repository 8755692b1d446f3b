/*
 * Maps the integer resource to one of three authentication types by code: 1 auto code, 2 guest
 * regular, 3 provisional regular.
 */
package jp.tallevel.app.domain.model

import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * How a new member is authenticated (integer resource `app_authentication_type_code`).
 */
sealed class AuthenticationType(val code: Int, val typeString: String) {
    object AutoCode : AuthenticationType(1, "auto_code")
    object GuestRegular : AuthenticationType(2, "guest_regular")
    object ProvisionalRegular : AuthenticationType(3, "provisional_regular")

    fun isAutoCode() = this === AutoCode

    companion object {
        /**
         * The resource is read again on every access; a code other than 1, 2 or 3 makes first
         * throw NoSuchElementException.
         */
        val authenticationType: AuthenticationType
            get() = listOf(AutoCode, GuestRegular, ProvisionalRegular)
                .first { it.code == ResourceUtils.getInteger(R.integer.app_authentication_type_code) }
    }
}
