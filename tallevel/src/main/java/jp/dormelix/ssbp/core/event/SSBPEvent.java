/*
 * Carries a payload object alongside the standard event source, plus an optional SSBPEventType;
 * getData returns that payload cast to whatever type the caller's assignment expects.
 */
package jp.dormelix.ssbp.core.event;

import java.util.EventObject;

public class SSBPEvent extends EventObject {
    private final Object object;
    private SSBPEventType type;

    /**
     * Leaves type unset, so getType returns null for events built this way.
     */
    public SSBPEvent(Object source, Object object) {
        super(source);
        this.object = object;
    }

    public SSBPEvent(Object source, SSBPEventType type, Object object) {
        super(source);
        this.object = object;
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        try {
            return (T) object;
        } catch (Exception e) {
            return null;
        }
    }

    public SSBPEventType getType() {
        return type;
    }
}
