package jp.dormelix.ssbp.core.event;

/**
 * Kind of an {@link SSBPEvent}: a result payload or an error message.
 */
public enum SSBPEventType {
    RESULT,
    ERROR
}
