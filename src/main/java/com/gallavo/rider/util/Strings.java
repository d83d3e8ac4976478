package com.gallavo.rider.util;

import android.content.Context;
import android.util.Pair;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Contains string-related functions.
 */
public final class Strings {

    private Strings() {
        // Private constructor to prevent instantiation.
    }

    public static boolean isBlank(CharSequence string) {
        // Whitespace-only counts as blank.
        return string == null || string.toString().trim().length() == 0;
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return isBlank(value) ? defaultValue : value;
    }

    /**
     * Returns the specified string truncated at the specified max length.
     *
     * @param string    the original string
     * @param maxLength the max length (inclusive)
     * @return the string, truncated at the specified max length
     */
    public static String truncateAt(String string, int maxLength) {
        // A null string throws; a negative maxLength throws when the string is non-empty.
        return (string.length() > maxLength) ? string.substring(0, maxLength) : string;
    }

    public static String generateRandomString(int maxLen) {
        final StringBuilder sb = new StringBuilder();

        final Random random = new Random();
        // Length is in 0..maxLen-1; maxLen must be positive or nextInt throws.
        final int len = random.nextInt(maxLen);

        for (int i = 0; i < len; i++) {
            // Characters span 32..127, printable ASCII plus DEL.
            sb.append((char) (random.nextInt(96) + 32));
        }
        return sb.toString();
    }

    public static Pair<String, String> formatDuration(Context context, long milliseconds) {
        context.getResources();
        // At one hour or more, returns whole hours truncated, e.g. 119 minutes gives ("1", "hr");
        // below that, whole minutes truncated.
        if (milliseconds >= 60 * 60 * 1000) {
            int hrs = (int) TimeUnit.MILLISECONDS.toHours(milliseconds);
            return new Pair<>(String.valueOf(hrs), "hr");
        } else {
            // Otherwise, return result in minutes.
            int mins = (int) TimeUnit.MILLISECONDS.toMinutes(milliseconds);
            return new Pair<>(String.valueOf(mins), "min");
        }
    }
}
