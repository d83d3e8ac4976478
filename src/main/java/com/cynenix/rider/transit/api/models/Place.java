/*
 * Gson model of a named point. equals and hashCode use the title and both coordinates but not the
 * subtitle or the current-location flag, so two places that differ only in those act as the same
 * key in sets and maps.
 */
package com.cynenix.rider.transit.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A named location: a search result, a stop, a saved place or the device's current location.
 * Equal when title and coordinates are equal.
 */
public class Place {
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    /**
     * The constructor leaves this false; only setIsCurrentLocation or the JSON key
     * "is_current_location" sets it.
     */
    @SerializedName("is_current_location")
    private boolean isCurrentLocation;

    public Place(String title, double lat, double lng) {
        this.title = title;
        this.lat = lat;
        this.lng = lng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isCurrentLocation() {
        return isCurrentLocation;
    }

    public void setIsCurrentLocation(boolean isCurrentLocation) {
        this.isCurrentLocation = isCurrentLocation;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Place)) return false;
        Place p = (Place) o;
        // A null title matches only another null title.
        return lat == p.lat && lng == p.lng && (title == null ? p.title == null : title.equals(p.title));
    }

    @Override
    public int hashCode() {
        // Mixes the title hash, weighted by 31, with the bit-based hashes of lat, weighted by 17,
        // and lng.
        return (title == null ? 0 : title.hashCode()) * 31 + Double.valueOf(lat).hashCode() * 17 + Double.valueOf(lng).hashCode();
    }

    @Override
    public String toString() {
        // %f prints six decimals in the default locale, e.g. "Stop (45.512300,-122.658700)"; a
        // null title prints as "null".
        return String.format("%s (%f,%f)", title, lat, lng);
    }
}
