package jp.zalnoria.roco.component.presenter

import android.content.Context
import com.stripe.android.CustomerSession
import com.stripe.android.model.Customer
import com.stripe.android.model.CustomerSource
import com.stripe.android.model.Source
import jp.zalnoria.roco.component.contract.PaymentStripePaymentMethodListener
import jp.zalnoria.roco.model.event.PaymentUpdatePaymentMethodsEvent
import jp.zalnoria.roco.stripe.AppEphemeralKeyProvider
import org.greenrobot.eventbus.EventBus

/**
 * The consumer's registered cards, through the card payment SDK's customer session: loading them and deleting one.
 */
class PaymentStripePaymentMethodPresenter(private val listener: PaymentStripePaymentMethodListener) {

    fun loadCustomer() {
        AppEphemeralKeyProvider.customerSession().retrieveCurrentCustomer(object : CustomerSession.CustomerRetrievalListener {
            override fun onCustomerRetrieved(customer: Customer) = listener.onCustomerLoaded(customer)

            override fun onError(errorCode: Int, errorMessage: String) = listener.hideProgress()
        })
    }

    fun deleteSource(context: Context, customerSource: CustomerSource) = removeSource(context, customerSource)

    /** Deletes a card; the list is then loaded again, so that rows and cards stay in the same order. */
    fun removeSource(context: Context, customerSource: CustomerSource) {
        AppEphemeralKeyProvider.customerSession().deleteCustomerSource(context, customerSource.id, object : CustomerSession.SourceRetrievalListener {
            override fun onSourceRetrieved(source: Source) {
                EventBus.getDefault().post(PaymentUpdatePaymentMethodsEvent())
                loadCustomer()
            }

            override fun onError(errorCode: Int, errorMessage: String) = loadCustomer()
        })
    }
}
