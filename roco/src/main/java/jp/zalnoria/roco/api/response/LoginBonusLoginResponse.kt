/*
 * Gson reads the single "data" object into one login bonus login, else null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.LoginBonusLogin

data class LoginBonusLoginResponse(
    @SerializedName("data")
    var loginBonusLogin: LoginBonusLogin?
)
