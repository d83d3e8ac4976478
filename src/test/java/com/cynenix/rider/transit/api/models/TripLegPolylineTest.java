package com.cynenix.rider.transit.api.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;

/** A leg's points, decoded from the encoded polyline the transit API serves with it. */
public class TripLegPolylineTest {

    @Test
    public void legPolylineDecodesToItsPoints() {
        // The worked example of the encoded polyline format: (38.5,-120.2), (40.7,-120.95), (43.252,-126.453).
        TripLeg leg = new Gson().fromJson("{\"polyline\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}", TripLeg.class);
        // The encoded format stores each point as an offset from the one before, so a wrong second
        // or third point shows the offsets are not summed.
        List<LatLng> points = leg.getLatLngList();
        assertEquals(3, points.size());
        // A tolerance of 1e-9 leaves room only for double rounding, since the format keeps five
        // decimals.
        assertEquals(38.5, points.get(0).getLat(), 1e-9);
        assertEquals(-120.2, points.get(0).getLng(), 1e-9);
        assertEquals(40.7, points.get(1).getLat(), 1e-9);
        assertEquals(-120.95, points.get(1).getLng(), 1e-9);
        assertEquals(43.252, points.get(2).getLat(), 1e-9);
        assertEquals(-126.453, points.get(2).getLng(), 1e-9);
    }
}
