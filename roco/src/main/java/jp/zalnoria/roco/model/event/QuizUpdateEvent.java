package jp.zalnoria.roco.model.event;

/**
 * クイズ情報更新イベント
 */
public class QuizUpdateEvent {
}
