package jp.tallevel.servicelocator

/**
 * What the tenant's API needs on every call besides the access token.
 */
interface TenantApiServiceLocator {
    val headerMap: Map<String, String>
}
