/*
 * Stand-in for the Android platform's hidden interface com.android.internal.util.Predicate, which Fresco 1.3.0
 * (its memory caches and image pipeline) calls and which newer Android runtimes, SDK 35 among them, no longer hold.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
