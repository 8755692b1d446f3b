package jp.zalnoria.roco.model.event;

/**
 * 決済購読イベント
 */
public class PaymentSubscribeEvent {
}
