package com.teldavex.core.event;

/**
 * An event of a type (the Constants.EVENT_* codes).
 */
public class EventMessage<T> {
    private final int type;

    public EventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
