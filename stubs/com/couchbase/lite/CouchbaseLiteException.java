// Stand-in for Couchbase Lite 1.4 (its storage is Android native SQLite code that cannot load in a desktop JVM):
// part of a small document store, with only the members that com.gallavo.io.db.DiskProvider calls.
package com.couchbase.lite;

public class CouchbaseLiteException extends Exception {
    private final Status status;

    public CouchbaseLiteException(String message, int statusCode) {
        super(message);
        this.status = new Status(statusCode);
    }

    public CouchbaseLiteException(String message, Throwable cause, int statusCode) {
        super(message, cause);
        this.status = new Status(statusCode);
    }

    public Status getCBLStatus() {
        return status;
    }
}
