package com.cynenix.rider.transit.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A point as the transit API serves it (leg start and end) and as decoded from a polyline.
 */
public class LatLng {
    /**
     * These names bind the fields to the API's lat and lng JSON keys.
     */
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;

    /**
     * Values are in degrees, including decoded polyline points.
     */
    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
