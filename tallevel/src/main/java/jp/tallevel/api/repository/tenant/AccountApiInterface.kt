package jp.tallevel.api.repository.tenant

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Account

/**
 * Fetches the member's account (`v1/account`), as the tenant implements it.
 */
interface AccountApiInterface {
    fun get(): Single<ApiResponse<Account>>
}
