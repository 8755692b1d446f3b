/*
 * Event carrying a single text string, set once in the constructor and read back.
 */
package jp.zalnoria.roco.model.event;

public class CodeReaderEvent {
    private final String text;

    public CodeReaderEvent(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }
}
