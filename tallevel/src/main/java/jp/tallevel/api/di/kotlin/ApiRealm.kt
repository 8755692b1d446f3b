package jp.tallevel.api.di.kotlin

import jp.tallevel.core.R

/**
 * Which server an API lives on; its base URL is a string resource.
 */
enum class ApiRealm(val baseUrlResId: Int) {
    TENANT(R.string.api_tenant_base_url),
    CORE(R.string.api_core_base_url)
}
