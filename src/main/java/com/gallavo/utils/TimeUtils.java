/*
 * Clock helpers converting between Unix seconds and Java milliseconds, plus a range-checked cast.
 */
package com.gallavo.utils;

public class TimeUtils {
    public static long epochTime() {
        // Integer division truncates, so 1999 ms gives 1 second.
        return System.currentTimeMillis() / 1000;
    }

    public static long currentTimeInMilliseconds() {
        return System.currentTimeMillis();
    }

    public static String epochTimeAsString() {
        return String.valueOf(epochTime());
    }

    public static int safeLongToInt(long l) {
        // E.g. 3000000000L exceeds Integer.MAX_VALUE and throws instead of wrapping to a negative
        // int.
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            throw new IllegalArgumentException
                    (l + " cannot be cast to int without changing its value.");
        }
        return (int) l;
    }

    public static long epochToJava(long epochTimeInSeconds) {
        return epochTimeInSeconds * 1000;
    }
}
