/*
 * Event carrying one Quiz reference, fixed in the constructor and returned as is by getQuiz.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.model.Quiz;

/**
 * クイズ情報を通知するイベント
 */
public class QuizEvent {
    private final Quiz quiz;

    public QuizEvent(Quiz quiz) {
        this.quiz = quiz;
    }

    public final Quiz getQuiz() {
        return this.quiz;
    }
}
