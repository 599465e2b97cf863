// Stand-in for Umeng's event reporting (an analytics service, not rebuilt): it records each event
// with its parameters instead of sending it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    /** One reported event. */
    public static final class Event {
        public final String id;
        public final Map<String, Object> params;

        Event(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params;
        }
    }

    private static final List<Event> sEvents = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        sEvents.add(new Event(eventId, Collections.emptyMap()));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        sEvents.add(new Event(eventId, new HashMap<>(params)));
    }

    /** The events reported so far, oldest first. */
    public static List<Event> getReportedEvents() {
        return new ArrayList<>(sEvents);
    }
}
