/*
 * Turns prices, distances and arrival times into display text, returning number and unit as
 * separate Pair parts for distances and arrival times; rounding and the feet cutoff come from
 * LocationUtils.
 */
package com.gallavo.rider.util;

import android.content.Context;
import android.util.Pair;

public class FormatUtils {

    /**
     * Example: 3.5 with the default designator gives "$3.50".
     */
    private static final String PRICE_FMT = "%s%.2f";
    private static final String DEFAULT_DESIGNATOR = "$";

    public static String formatDoubleToPrettyPrice(double price) {
        return String.format(PRICE_FMT, DEFAULT_DESIGNATOR, price);
    }

    public static String formatDoubleToPrettyPrice(double price, String designator) {
        return String.format(PRICE_FMT, designator, price);
    }

    public static Pair<String, String> formatDistance(double meters) {
        double distance;
        // Already rounded to a whole number.
        double distanceInFeet = LocationUtils.convertMetersToFeet(meters);
        String fmt;
        String type;
        // Below 3281 rounded feet the result is whole feet, e.g. 500 m gives ("1640", "FT");
        // otherwise miles, e.g. 2000 m gives ("1.24", "MI").
        if (distanceInFeet < LocationUtils.FEET_CUTOFF) {
            fmt = "%.0f";
            distance = distanceInFeet;
            type = "FT";
        } else {
            distance = LocationUtils.convertMetersToMiles(meters);
            fmt = "%.2f";
            type = "MI";
        }
        return new Pair<>(String.format(fmt, distance), type);
    }

    public static Pair<String, String> formatArrivalMinutes( Context context, long expiryTime) {
        // expiryTime is in epoch seconds; at or past it the pair is ARRIVED, and 90 s ahead yields
        // ("1", "min") because minutes are truncated.
        long minutesDifferenceInMills =  expiryTime * 1000L - System.currentTimeMillis();

        if (minutesDifferenceInMills > 0) {
            return Strings.formatDuration(context, minutesDifferenceInMills);
        }
        return new Pair<>("ARRIVED", " ");
    }

}
