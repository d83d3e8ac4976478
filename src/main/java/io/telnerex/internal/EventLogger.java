package io.telnerex.internal;

import java.util.HashMap;

/**
 * Receives the SDK's analytics events: a name, optionally a category and extra data.
 */
public interface EventLogger {
    /**
     * The shorter forms leave category and data out.
     */
    void pushEvent(String event);

    void pushEvent(String event, String category);

    void pushEvent(String event, String category, HashMap<String, Object> data);
}
