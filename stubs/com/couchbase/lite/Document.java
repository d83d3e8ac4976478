// Stand-in for Couchbase Lite 1.4 (its storage is Android native SQLite code that cannot load in a desktop JVM):
// part of a small document store, with only the members that com.gallavo.io.db.DiskProvider calls.
package com.couchbase.lite;

import java.util.HashMap;
import java.util.Map;

public class Document {
    private final Database database;
    private final String documentId;

    Document(Database database, String documentId) {
        this.database = database;
        this.documentId = documentId;
    }

    /** The saved revision, or null if the document has none (never saved, or deleted). */
    public SavedRevision getCurrentRevision() {
        Map<String, Object> properties = database.getProperties(documentId);
        return properties == null ? null : new SavedRevision(properties);
    }

    public Map<String, Object> getUserProperties() {
        SavedRevision current = getCurrentRevision();
        return current == null ? null : current.getUserProperties();
    }

    /** A new revision starting from the current properties (empty for a new document). */
    public UnsavedRevision createRevision() {
        Map<String, Object> properties = database.getProperties(documentId);
        return new UnsavedRevision(this, properties == null ? new HashMap<String, Object>() : new HashMap<>(properties));
    }

    public boolean delete() throws CouchbaseLiteException {
        return database.removeProperties(documentId);
    }

    SavedRevision save(Map<String, Object> properties) throws CouchbaseLiteException {
        database.putProperties(documentId, properties);
        return new SavedRevision(properties);
    }
}
