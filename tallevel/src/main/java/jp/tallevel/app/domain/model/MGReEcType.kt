package jp.tallevel.app.domain.model

import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * The web shop that the app works with (integer resource `app_ec_type`: 0 none, 1 FutureShop).
 */
enum class MGReEcType(private val code: Int) {
    None(0),
    FsCp(1);

    companion object {
        fun getEcType() = values().first { it.code == ResourceUtils.getInteger(R.integer.app_ec_type) }
    }
}
