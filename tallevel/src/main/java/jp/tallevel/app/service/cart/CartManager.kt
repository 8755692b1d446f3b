/*
 * Loads the member's cart on the IO scheduler and publishes it on the main thread through
 * LiveData, which the main screen observes to set the toolbar's cart badge. When AccountManager
 * reports no authorization, no request is made. A failed request is only logged, so observers keep
 * the last cart they received.
 */
package jp.tallevel.app.service.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.MemberInfoApi
import jp.tallevel.app.datamodel.Cart
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger

/**
 * The member's web-shop cart (`v1/cart`), for the toolbar's cart badge.
 */
object CartManager : ApiReceiver {
    override var loading = false

    /**
     * The mutable LiveData stays private; callers get only the read-only liveDate view, and its
     * value is set only on the main thread after observeOn.
     */
    private val cart = MutableLiveData<Cart>()
    val liveDate: LiveData<Cart>
        get() = cart

    fun update() {
        if (!AccountManager.isAuthorized()) return
        ApiServiceFactory.createServiceFor(MemberInfoApi::class.java).cart()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Cart, ApiResponse<Cart>>(this) {
                override fun onRequestSuccess(content: Cart) {
                    cart.value = content
                }

                override fun onRequestError(error: MGReError) {
                    MGReLogger.d("cart: ${error.message}")
                }
            })
    }
}
