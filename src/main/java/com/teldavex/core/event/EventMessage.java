package com.teldavex.core.event;

/**
 * An event of a type (the Constants.EVENT_* codes), with optional data.
 */
public class EventMessage<T> {
    private final int type;
    private final T data;

    public EventMessage(int type) {
        this(type, null);
    }

    public EventMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
