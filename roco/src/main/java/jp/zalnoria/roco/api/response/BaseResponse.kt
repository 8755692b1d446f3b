/*
 * Carries a reply's success flag, with false as the constructor default.
 */
package jp.zalnoria.roco.api.response

data class BaseResponse(
        var success: Boolean = false
)
