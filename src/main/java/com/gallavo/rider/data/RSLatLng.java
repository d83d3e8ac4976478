/*
 * Immutable latitude and longitude in degrees; the getters return the same public final fields.
 */
package com.gallavo.rider.data;

/**
 * A latitude/longitude pair in degrees.
 */
public class RSLatLng {
    public final double lat;
    public final double lng;

    public RSLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lng;
    }
}
