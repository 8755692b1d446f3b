package jp.tallevel.core

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * How members link their account (integer resource `app_authentication_type_code`):
 * 1 auto code, 2 guest then regular, 3 provisional then regular.
 */
object Auth {
    const val AUTO_CODE = 1
    const val GUEST_REGULAR = 2
    const val PROVISIONAL_REGULAR = 3

    private val code: Int
        get() = ResourceUtils.getInteger(R.integer.app_authentication_type_code)

    fun isAutoCodeType() = code == AUTO_CODE
    fun isGuestRegularType() = code == GUEST_REGULAR
    fun isProvisionalRegularType() = code == PROVISIONAL_REGULAR
}
