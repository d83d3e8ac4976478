package com.couchbase.lite.java.sqlcipher;

public final class R {
    private R() {
    }
}
