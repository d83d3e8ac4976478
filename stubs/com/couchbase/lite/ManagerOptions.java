// Stand-in for Couchbase Lite 1.4 (its storage is Android native SQLite code that cannot load in a desktop JVM):
// part of a small document store, with only the members that com.gallavo.io.db.DiskProvider calls.
package com.couchbase.lite;

public class ManagerOptions {
}
