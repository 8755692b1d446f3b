package jp.zalnoria.roco.model.event;

/**
 * スタンプ更新イベント
 */
public class StampEvent {
}
