/*
 * Event whose final field holds the PaymentCustomer passed to its constructor. The getter returns
 * that same reference, which is null if null was passed.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.model.PaymentCustomer;

public class AuthenticationSignInEvent {
    private final PaymentCustomer paymentCustomer;

    public AuthenticationSignInEvent(PaymentCustomer paymentCustomer) {
        this.paymentCustomer = paymentCustomer;
    }

    public final PaymentCustomer getPaymentCustomer() {
        return paymentCustomer;
    }
}
