/*
 * Card details go through the Stripe SDK first, and the result then goes to the app's server or to
 * the customer session. createCustomer turns the card into a token and sends the token id to
 * create the payment customer. addSource turns the card into a card source and attaches it through
 * the session from AppEphemeralKeyProvider. Either success posts a
 * PaymentUpdatePaymentMethodsEvent before the view callback. SDK-side failures become ApiError
 * values whose code is decoded from the error message.
 */
package jp.zalnoria.roco.component.presenter;

import android.content.Context;

import com.stripe.android.CustomerSession;
import com.stripe.android.SourceCallback;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.Token;

import jp.zalnoria.roco.api.response.PaymentCustomerResponse;
import jp.zalnoria.roco.api.service.ApiClient;
import jp.zalnoria.roco.api.util.ApiCallback;
import jp.zalnoria.roco.component.view.PaymentStripeAddCardView;
import jp.zalnoria.roco.define.ApiErrorCode;
import jp.zalnoria.roco.model.ApiError;
import jp.zalnoria.roco.model.ErrorMessage;
import jp.zalnoria.roco.model.PaymentCustomerRequest;
import jp.zalnoria.roco.model.event.PaymentUpdatePaymentMethodsEvent;
import jp.zalnoria.roco.stripe.AppEphemeralKeyProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers a card: the first one makes the consumer's payment customer (from the card's token), a later one is
 * added to it as a card source. The card payment service's refusals are told by their code.
 */
public final class PaymentStripePresenter {
    /**
     * Receives every result of both flows; it is set once in the constructor.
     */
    private final PaymentStripeAddCardView view;

    public PaymentStripePresenter(PaymentStripeAddCardView view) {
        this.view = view;
    }

    /**
     * For a consumer with no payment customer yet. The card itself goes only to Stripe, and only
     * the token id reaches the app's server.
     */
    public final void createCustomer(Stripe stripe, Card card) {
        stripe.createToken(card, new TokenCallback() {
            @Override
            public void onError(Exception error) {
                // A tokenisation failure never reaches the server; cardError turns its message
                // into an error code.
                view.onPaymentError(cardError(error.getMessage()));
            }

            @Override
            public void onSuccess(Token token) {
                ApiClient.INSTANCE.getPaymentService().createPaymentCustomer(new PaymentCustomerRequest(token.getId()))
                        .enqueue(new ApiCallback<PaymentCustomerResponse>() {
                            @Override
                            public void onSuccess(PaymentCustomerResponse body) {
                                // Announces that the payment methods changed, before the view is
                                // told about the new customer.
                                EventBus.getDefault().post(new PaymentUpdatePaymentMethodsEvent());
                                view.onCustomerCreated(body.getPaymentCustomer());
                            }

                            @Override
                            public void onError(ApiError error, ErrorMessage message) {
                                // An error object from the server goes to the customer error
                                // handler; without one, only the message is shown.
                                if (error != null) view.onCustomerError(error);
                                else view.onErrorMessage(message);
                            }
                        });
            }
        });
    }

    /**
     * For a consumer who already has a payment customer; the context is needed only for the
     * customer session's attach call.
     */
    public final void addSource(final Context context, Stripe stripe, Card card) {
        stripe.createSource(SourceParams.createCardParams(card), new SourceCallback() {
            @Override
            public void onError(Exception error) {
                // Source creation failures go to onSourceError, while attach failures below go to
                // onApiError.
                view.onSourceError(cardError(error.getMessage()));
            }

            @Override
            public void onSuccess(Source source) {
                // Attaches the new source by its id, as a card type, to the session's current
                // customer.
                AppEphemeralKeyProvider.Companion.customerSession().addCustomerSource(context, source.getId(), Source.CARD,
                        new CustomerSession.SourceRetrievalListener() {
                            @Override
                            public void onSourceRetrieved(Source source) {
                                EventBus.getDefault().post(new PaymentUpdatePaymentMethodsEvent());
                                view.onSourceAdded(source);
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // The session's numeric error code is not used; only its message
                                // is decoded.
                                view.onApiError(cardError(errorMessage));
                            }
                        });
            }
        });
    }

    private static ApiError cardError(String message) {
        // A null message is decoded as an empty string, while the ApiError keeps the message as it
        // was, null included.
        return new ApiError(ApiErrorCode.Companion.decodeStripeErrorFromMessage(message == null ? "" : message), message);
    }
}
