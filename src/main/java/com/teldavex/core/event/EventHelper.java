/*
 * All state is static and is touched only inside runOnMain, so every change and every delivery
 * happens on the main thread. A call made on the main thread takes effect at once. A call made on
 * another thread is queued on the main Handler and runs later, in posting order.
 */
package com.teldavex.core.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件总线. Events reach the subscribers on the main thread; the last sticky event of each type is
 * kept and handed to every subscriber that registers afterwards.
 */
public class EventHelper {
    private static final List<EventSubscriber> sSubscribers = new ArrayList<>();
    /**
     * Keyed by event type, so a repeated postSticky of a type replaces its message. The
     * LinkedHashMap keeps first-insertion order when replaying to late subscribers.
     */
    private static final Map<Integer, EventMessage<?>> sStickyEvents = new LinkedHashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void register(EventSubscriber subscriber) {
        runOnMain(() -> {
            if (subscriber == null || sSubscribers.contains(subscriber)) {
                return;
            }
            sSubscribers.add(subscriber);
            // Iterates over a copy, so a subscriber may post sticky events while the replay is
            // running.
            for (EventMessage<?> message : new ArrayList<>(sStickyEvents.values())) {
                subscriber.onReceiveStickyEvent(message);
            }
        });
    }

    public static void unregister(EventSubscriber subscriber) {
        runOnMain(() -> sSubscribers.remove(subscriber));
    }

    public static void post(int type) {
        EventMessage<?> message = new EventMessage<>(type);
        runOnMain(() -> {
            // The copy lets a subscriber unregister itself, or others, while it handles an event.
            for (EventSubscriber subscriber : new ArrayList<>(sSubscribers)) {
                subscriber.onReceiveEvent(message);
            }
        });
    }

    public static void postSticky(int type) {
        EventMessage<?> message = new EventMessage<>(type);
        runOnMain(() -> {
            sStickyEvents.put(type, message);
            for (EventSubscriber subscriber : new ArrayList<>(sSubscribers)) {
                subscriber.onReceiveStickyEvent(message);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
