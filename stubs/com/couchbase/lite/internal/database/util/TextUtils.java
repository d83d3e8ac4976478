// Stand-in for Couchbase Lite 1.4's internal TextUtils (the library cannot run here): what PurchasedProduct calls.
package com.couchbase.lite.internal.database.util;

public class TextUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
