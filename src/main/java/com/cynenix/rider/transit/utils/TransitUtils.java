package com.cynenix.rider.transit.utils;

import com.cynenix.rider.transit.api.models.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TransitUtils {

    /**
     * Decodes an encoded polyline (5 decimal places; each value a zig-zag delta from the previous
     * point, in 5-bit chunks offset by 63). A null polyline gives an empty list.
     */
    public static List<LatLng> decode(String polyline) {
        List<LatLng> points = new ArrayList<>();
        if (polyline == null) return points;
        int index = 0, lat = 0, lng = 0;
        while (index < polyline.length()) {
            int[] value = new int[2];
            for (int i = 0; i < 2; i++) {
                int result = 0, shift = 0, b;
                do {
                    // Each char holds 5 bits plus 63, and bit 0x20 means more chunks follow. A
                    // string cut short throws StringIndexOutOfBoundsException.
                    b = polyline.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zig-zag: an odd result is negative, e.g. 3 gives ~1 = -2 and 4 gives 2.
                value[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            // The sums stay in fixed point, e.g. 4550000 / 1E5 = 45.5 degrees.
            points.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return points;
    }
}
