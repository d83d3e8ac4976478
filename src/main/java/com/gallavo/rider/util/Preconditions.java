/*
 * Throws NullPointerException with the caller's message when the reference is null; otherwise
 * returns it, so a check can be assigned inline.
 */
package com.gallavo.rider.util;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
