// Stand-in for Couchbase Lite 1.4 (its storage is Android native SQLite code that cannot load in a desktop JVM):
// part of a small document store, with only the members that com.gallavo.io.db.DiskProvider calls.
package com.couchbase.lite;

import java.util.HashMap;
import java.util.Map;

public class UnsavedRevision {
    private final Document document;
    private Map<String, Object> properties;

    UnsavedRevision(Document document, Map<String, Object> properties) {
        this.document = document;
        this.properties = properties;
    }

    public void setUserProperties(Map<String, Object> userProperties) {
        this.properties = new HashMap<>(userProperties);
    }

    public SavedRevision save() throws CouchbaseLiteException {
        return document.save(properties);
    }
}
