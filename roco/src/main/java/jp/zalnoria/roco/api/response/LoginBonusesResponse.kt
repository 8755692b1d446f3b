/*
 * Gson reads the "data" array into login bonuses; the list may be null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.LoginBonus

data class LoginBonusesResponse(
    @SerializedName("data")
    var loginBonuses: List<LoginBonus>?
)
