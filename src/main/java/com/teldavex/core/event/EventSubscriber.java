package com.teldavex.core.event;

/**
 * Receives the events of EventHelper on the main thread.
 */
public abstract class EventSubscriber {
    /**
     * An event from EventHelper.post.
     */
    public abstract void onReceiveEvent(EventMessage<?> message);

    /**
     * An event from EventHelper.postSticky, also delivered to subscribers that register later.
     */
    public void onReceiveStickyEvent(EventMessage<?> message) {
    }
}
