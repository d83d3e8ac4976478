// Stand-in for Couchbase Lite 1.4 (its storage is Android native SQLite code that cannot load in a desktop JVM):
// part of a small document store, with only the members that com.gallavo.io.db.DiskProvider calls.
package com.couchbase.lite;

import java.util.HashMap;
import java.util.Map;

public class SavedRevision {
    private final Map<String, Object> properties;

    SavedRevision(Map<String, Object> properties) {
        this.properties = properties;
    }

    /** A copy of the revision's properties; changing it changes nothing stored. */
    public Map<String, Object> getUserProperties() {
        // Keeps keys that start with _, which Couchbase Lite leaves out.
        return new HashMap<>(properties);
    }
}
