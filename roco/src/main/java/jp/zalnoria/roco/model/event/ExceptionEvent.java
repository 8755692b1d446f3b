/*
 * Wraps one Exception in a final field set by the constructor; the getter returns that same
 * instance, which may be null.
 */
package jp.zalnoria.roco.model.event;

/**
 * エクセプションイベント
 */
public class ExceptionEvent {
    private final Exception exception;

    public ExceptionEvent(Exception exception) {
        this.exception = exception;
    }

    public final Exception getException() {
        return this.exception;
    }
}
