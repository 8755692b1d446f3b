package jp.zalnoria.roco.model.event;

/**
 * クーポン取得イベント
 */
public class CouponAddedEvent {
}
