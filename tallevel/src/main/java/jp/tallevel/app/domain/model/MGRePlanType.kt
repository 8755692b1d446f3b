package jp.tallevel.app.domain.model

import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * The product plan of this app (integer resource `app_plan_type`: 1 entry, 2 standard, 3 enterprise).
 */
class MGRePlanType private constructor(private val code: Int) {

    companion object {
        fun getPlanType() = MGRePlanType(ResourceUtils.getInteger(R.integer.app_plan_type))
    }

    val isEntry: Boolean
        get() = code == 1
    val isStandard: Boolean
        get() = code == 2
    val isEnterprise: Boolean
        get() = code == 3
}
