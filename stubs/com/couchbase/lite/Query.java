// Stand-in for Couchbase Lite 1.4 (its storage is Android native SQLite code that cannot load in a desktop JVM):
// part of a small document store, with only the members that com.gallavo.io.db.DiskProvider calls.
// Only the all-documents query: every saved document, in document id order.
package com.couchbase.lite;

public class Query {
    private final Database database;

    Query(Database database) {
        this.database = database;
    }

    public QueryEnumerator run() throws CouchbaseLiteException {
        return new QueryEnumerator(database.allDocumentRows());
    }
}
