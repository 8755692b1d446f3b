package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.response.MileageBalancesResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.request
import jp.zalnoria.roco.component.contract.MileageExpirationDateView
import jp.zalnoria.roco.model.Mileage
import jp.zalnoria.roco.model.MileageBalance
import retrofit2.Call

/**
 * The balances of a point program that have not expired, soonest expiry first, a page at a time.
 */
class MileageExpirationDatePresenter(private val view: MileageExpirationDateView, private val mileage: Mileage) {
    private var nextId: Int? = null
    private var isLoading = false

    /** Loads the first page. */
    fun onCreate() {
        load(ApiClient.mileageService.getMileageBalances(mileage.id, AppConfig.getDefaultPager(), true)) { view.showMileageExpirationDates(it) }
    }

    /** Loads the page after the last one, when there is one. */
    fun loadNext() {
        val next = nextId ?: return
        if (isLoading) return
        load(ApiClient.mileageService.getMileageBalances(mileage.id, AppConfig.getDefaultPager(), true, next)) { view.appendMileageExpirationDates(it) }
    }

    private fun load(call: Call<MileageBalancesResponse>, show: (List<MileageBalance>) -> Unit) {
        isLoading = true
        call.request({
            isLoading = false
            view.stopRefreshing()
        }) {
            isLoading = false
            nextId = it.pagination?.nextId
            show(it.mileageBalances.orEmpty())
            view.stopRefreshing()
        }
    }
}
