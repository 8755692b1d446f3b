package jp.tallevel.app.delegate

import jp.tallevel.app.api.repository.CustomApiUtil
import jp.tallevel.servicelocator.TenantApiServiceLocator

/**
 * Every tenant call carries this installation's id.
 */
object TenantApiLocatorDelegate : TenantApiServiceLocator {
    override val headerMap: Map<String, String>
        get() = CustomApiUtil.headerMap
}
