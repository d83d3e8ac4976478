/*
 * Records each pushed event in memory, in arrival order. Both shorter overloads fill the missing
 * fields with null.
 */
package io.telnerex.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the pushed events in memory, in order.
 */
public class EventLoggerCached implements EventLogger {
    /**
     * Each entry is an array of {event, category, data}, with null in any slot the caller omitted.
     */
    private final List<Object[]> events = new ArrayList<>();

    @Override
    public void pushEvent(String event) {
        pushEvent(event, null, null);
    }

    @Override
    public void pushEvent(String event, String category) {
        pushEvent(event, category, null);
    }

    @Override
    public synchronized void pushEvent(String event, String category, HashMap<String, Object> data) {
        events.add(new Object[]{event, category, data});
    }
}
