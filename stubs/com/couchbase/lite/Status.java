// Stand-in for Couchbase Lite 1.4 (its storage is Android native SQLite code that cannot load in a desktop JVM):
// part of a small document store, with only the members that com.gallavo.io.db.DiskProvider calls.
package com.couchbase.lite;

public class Status {
    public static final int NOT_FOUND = 404;
    public static final int UNAUTHORIZED = 401;
    public static final int INTERNAL_SERVER_ERROR = 500;

    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
