package jp.zalnoria.roco.model.event;

/**
 * ポイント情報更新イベント
 */
public class PointEvent {
}
