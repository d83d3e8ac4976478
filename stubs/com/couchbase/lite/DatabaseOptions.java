// Stand-in for Couchbase Lite 1.4 (its storage is Android native SQLite code that cannot load in a desktop JVM):
// part of a small document store, with only the members that com.gallavo.io.db.DiskProvider calls.
package com.couchbase.lite;

public class DatabaseOptions {
    private boolean create;
    private Object encryptionKey;

    public void setCreate(boolean create) {
        this.create = create;
    }

    public boolean isCreate() {
        return create;
    }

    /** The key as the code passes it: the raw AES key bytes. */
    public void setEncryptionKey(Object encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public Object getEncryptionKey() {
        return encryptionKey;
    }
}
