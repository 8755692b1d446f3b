/*
 * Event holding one Function value, fixed at construction and returned unchanged by its getter.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.define.Function;

public class BadgeUpdateEvent {
    private final Function function;

    public BadgeUpdateEvent(Function function) {
        this.function = function;
    }

    public final Function getFunction() {
        return function;
    }
}
