package jp.zalnoria.roco.model.event;

/**
 * 決済購読解除イベント
 */
public class PaymentUnsubscribeEvent {
}
