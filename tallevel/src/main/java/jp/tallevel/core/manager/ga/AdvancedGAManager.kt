package jp.tallevel.core.manager.ga

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * Keeps the analytics' user dimension in step with the member's code.
 */
class AdvancedGAManager {
    private var sentUserCode: String? = null

    fun setDimensionsIfNeeded() {
        val userCode = SharedPreferencesManager.instance.userCode ?: return
        if (userCode == sentUserCode) return
        MGReBaseApplication.getGAManager().setUserCode(userCode)
        sentUserCode = userCode
    }
}
