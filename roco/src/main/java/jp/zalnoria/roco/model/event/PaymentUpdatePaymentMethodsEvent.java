package jp.zalnoria.roco.model.event;

/**
 * 決済支払い方法更新イベント
 */
public class PaymentUpdatePaymentMethodsEvent {
}
