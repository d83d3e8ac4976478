/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package com.couchbase.lite.java.sqlcipher;

public class Native {

}
