// Stand-in for Couchbase Lite 1.4 (its storage is Android native SQLite code that cannot load in a desktop JVM):
// part of a small document store, with only the members that com.gallavo.io.db.DiskProvider calls.
// Databases live in the context's files directory (see Database).
package com.couchbase.lite;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class Manager {
    public static final ManagerOptions DEFAULT_OPTIONS = new ManagerOptions();

    private final Context context;
    private final File directory;
    private final Map<String, Object> encryptionKeys = new HashMap<>();

    public Manager(Context context, ManagerOptions options) throws IOException {
        this.context = context;
        this.directory = context.getFilesDir();
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Unable to create directory for: " + directory);
        }
    }

    public Context getContext() {
        return context;
    }

    /** The key that getDatabase opens this database with. */
    public boolean registerEncryptionKey(Object keyOrPassword, String databaseName) {
        encryptionKeys.put(databaseName, keyOrPassword);
        return true;
    }

    /** Opens the database, creating it if missing, with the key registered for it (if any). */
    public Database getDatabase(String name) throws CouchbaseLiteException {
        DatabaseOptions options = new DatabaseOptions();
        options.setCreate(true);
        options.setEncryptionKey(encryptionKeys.get(name));
        return openDatabase(name, options);
    }

    public Database openDatabase(String name, DatabaseOptions options) throws CouchbaseLiteException {
        Object key = options.getEncryptionKey() != null ? options.getEncryptionKey() : encryptionKeys.get(name);
        // Only byte[] keys work here. Couchbase Lite also accepts a password string, which this
        // cast rejects.
        Database database = new Database(new File(directory, name + ".cblite2"), (byte[]) key);
        database.open(options.isCreate());
        return database;
    }
}
