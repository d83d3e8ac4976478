/*
 * Computes great-circle distances, joins address lines, and converts meters to rounded feet or
 * miles for display. formatDistance picks feet or miles by comparing rounded feet with
 * FEET_CUTOFF, a public mutable field that FormatUtils also reads, so changing it moves the switch
 * point in both.
 */
package com.gallavo.rider.util;

import android.location.Address;

import com.gallavo.rider.data.RSLatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LocationUtils {

    /**
     * 1000 m times 3.2808399 is 3280.84, which rounds to 3281, so the unit switches at about 1 km.
     */
    public static int FEET_CUTOFF = 3281;
    private static int FEET_IN_MILES = 5280;
    private static double METERS_TO_FEET = 3.2808399;
    private static double MILES_PER_METER = 0.000621371192;


    /**
     * Inputs are in degrees and the result is in kilometres on a sphere of radius 6371 km; e.g.
     * one degree of latitude along a meridian gives about 111.19 km.
     */
    public static double haversine(double startLat, double startLng, double mLatitude, double mLongitude) {

        int R = 6371; // km
        double dLat = Math.toRadians((mLatitude - startLat));
        double dLon = Math.toRadians((mLongitude - startLng));
        double a =
                Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.cos(Math.toRadians(startLat)) *
                                Math.cos(Math.toRadians(mLatitude)) *
                                Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return R * c;
    }

    public static double haversine(RSLatLng source, RSLatLng dest) {
        return haversine(source.getLatitude(),source.getLongitude(),dest.getLatitude(),dest.getLongitude());
    }

    public static String prettyAddressWithAddress (Address address){
        // A max index of -1 means the address has no lines.
        if (address == null || address.getMaxAddressLineIndex() < 0) {
            return "";
        }
        final StringBuilder addrSb = new StringBuilder(address.getAddressLine(0));
        // Includes the line at getMaxAddressLineIndex() itself.
        for (int a = 1; a <= address.getMaxAddressLineIndex(); a++) {
            addrSb.append(" " + address.getAddressLine(a));
        }

        return addrSb.toString();
    }


    public static double convertMetersToMiles (double meters) {
        double miles = meters * MILES_PER_METER;
        // new BigDecimal(double) keeps the exact binary value before rounding; e.g. 2000 m is
        // 1.2427 miles and returns 1.24.
        BigDecimal bd = new BigDecimal(miles);
        // Round result to 2 decimal places.
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public static double convertMetersToFeet(double meters) {
        // Example: 500 m is 1640.42 ft and returns 1640.0.
        double feet = meters * METERS_TO_FEET;
        BigDecimal bd = new BigDecimal(feet);
        // Round result to 0 decimal places.
        bd = bd.setScale(0, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public static String formatDistance(double meters) {
        double distance;
        double distanceInFeet = convertMetersToFeet(meters);
        String fmt;
        // Same cutoff and rounding as FormatUtils.formatDistance, but the unit is joined into one
        // string, e.g. "1640 FT" or "1.24 MI".
        if (distanceInFeet < FEET_CUTOFF) {
            fmt = "%.0f FT";
            distance = distanceInFeet;
        } else {
            distance = convertMetersToMiles(meters);
            fmt = "%.2f MI";
        }
        return String.format(fmt, distance);
    }


}
