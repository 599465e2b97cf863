/*
 * Drives EventHelper through one sequence and records what each subscriber gets. It covers
 * registering twice, a plain post, a sticky post and a post from a background thread. The last
 * step posts again after one subscriber has unregistered.
 */
package com.teldavex.core.event;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class EventHelperTest {

    private static class Recorder extends EventSubscriber {
        final List<String> events = new ArrayList<>();

        @Override
        public void onReceiveEvent(EventMessage<?> message) {
            events.add("event" + message.getType());
        }

        @Override
        public void onReceiveStickyEvent(EventMessage<?> message) {
            events.add("sticky" + message.getType());
        }
    }

    @Test
    public void deliversPlainAndStickyEventsAndStopsAfterUnregister() throws Exception {
        Recorder early = new Recorder();
        EventHelper.register(early);
        // The second register is a duplicate, and early's expected list holds each event only
        // once.
        EventHelper.register(early);
        EventHelper.post(258);
        EventHelper.postSticky(261);

        // A subscriber that registers later still gets the sticky event, not the plain one.
        Recorder late = new Recorder();
        EventHelper.register(late);

        // Posts from another thread arrive on the main thread.
        List<Boolean> onMain = new ArrayList<>();
        // This subscriber joins after 258, so it sees only 273 and 264, which gives the two
        // entries in onMain.
        EventHelper.register(new EventSubscriber() {
            @Override
            public void onReceiveEvent(EventMessage<?> message) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        Thread poster = new Thread(() -> EventHelper.post(273));
        poster.start();
        poster.join();
        // join ensures the post has been made, and idle runs the delivery it queued on the main
        // looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        EventHelper.unregister(early);
        // No idle follows, so the assertions expect a post made on the main thread to be delivered
        // before post returns.
        EventHelper.post(264);

        assertEquals(List.of("event258", "sticky261", "event273"), early.events);
        // late never gets 258, which was posted before it registered, but it does get sticky261 on
        // registering.
        assertEquals(List.of("sticky261", "event273", "event264"), late.events);
        assertEquals(List.of(true, true), onMain);
    }
}
