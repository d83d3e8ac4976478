package io.telnerex.internal;

import java.util.UUID;

/**
 * Makes the key under which a feature message is stored on the server.
 */
public class KeyGenerator {
    public static String getKey() {
        // A random UUID, 36 characters long, so keys made for separate requests do not collide in
        // practice.
        return UUID.randomUUID().toString();
    }
}
