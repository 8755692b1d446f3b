package jp.tallevel.app.domain.model

import jp.tallevel.core.Auth

/**
 * How members link their account, as the integer resource `app_authentication_type_code` names it.
 */
sealed class AuthenticationType(val code: Int, val typeString: String) {
    object AutoCode : AuthenticationType(Auth.AUTO_CODE, "auto_code")
    object GuestRegular : AuthenticationType(Auth.GUEST_REGULAR, "guest_regular")
    object ProvisionalRegular : AuthenticationType(Auth.PROVISIONAL_REGULAR, "provisional_regular")
}
